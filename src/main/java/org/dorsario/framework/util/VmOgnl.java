/*
 * Static facade over the OGNL library's Ognl class for parsing expressions and for reading or
 * assigning them against a root object and a context map. Most methods pass straight through.
 * Seven of the getValue overloads instead catch OgnlException, log it and return null, so from
 * those a null result can mean either a null value or a failed evaluation. A typical caller builds
 * a context with createDefaultContext, parses an expression once with parseExpression, and passes
 * the resulting tree to getValue or setValue for each root.
 */
package org.dorsario.framework.util;

import java.util.Map;

import ognl.ClassResolver;
import ognl.Evaluation;
import ognl.MemberAccess;
import ognl.Node;
import ognl.Ognl;
import ognl.OgnlContext;
import ognl.OgnlException;
import ognl.TypeConverter;
import ognl.enhance.ExpressionAccessor;

import org.apache.log4j.Logger;

public class VmOgnl {
	/**
	 * Used only to record the OgnlException that some getValue overloads swallow.
	 */
	private final static Logger logs = Logger.getLogger(VmOgnl.class);

	/**
	 * Passing the returned tree to the Object-tree overloads of getValue, setValue and the checks
	 * below avoids reparsing the string on every call.
	 */
	public static Object parseExpression(String expression)
			throws OgnlException {
		return Ognl.parseExpression(expression);
	}

	/**
	 * Unlike parseExpression, this needs the OgnlContext and root that the expression will run
	 * against.
	 */
	public static Node compileExpression(OgnlContext context, Object root,
			String expression) throws Exception {
		return Ognl.compileExpression(context, root, expression);
	}

	/**
	 * Creates a new context map bound to root. The longer overloads also install a class resolver,
	 * a type converter and a member access policy.
	 */
	public static Map createDefaultContext(Object root) {
		return Ognl.createDefaultContext(root);
	}

	public static Map createDefaultContext(Object root,
			ClassResolver classResolver) {
		return Ognl.createDefaultContext(root, classResolver);
	}

	public static Map createDefaultContext(Object root,
			ClassResolver classResolver, TypeConverter converter) {
		return Ognl.createDefaultContext(root, classResolver, converter);
	}

	public static Map createDefaultContext(Object root,
			ClassResolver classResolver, TypeConverter converter,
			MemberAccess memberAccess) {
		return Ognl.createDefaultContext(root, classResolver, converter,
				memberAccess);
	}

	/**
	 * Fills an existing context instead of creating one, and returns the context that OGNL hands
	 * back.
	 */
	public static Map addDefaultContext(Object root, Map context) {
		return Ognl.addDefaultContext(root, context);
	}

	public static Map addDefaultContext(Object root,
			ClassResolver classResolver, Map context) {
		return Ognl.addDefaultContext(root, classResolver, context);
	}

	public static Map addDefaultContext(Object root,
			ClassResolver classResolver, TypeConverter converter, Map context) {
		return Ognl.addDefaultContext(root, classResolver, converter, context);
	}

	public static Map addDefaultContext(Object root,
			ClassResolver classResolver, TypeConverter converter,
			MemberAccess memberAccess, Map context) {
		return Ognl.addDefaultContext(root, classResolver, converter,
				memberAccess, context);
	}

	/**
	 * These setters and getters each read or change one setting held in a context map, and later
	 * evaluations that use the same map see the change.
	 */
	public static void setClassResolver(Map context, ClassResolver classResolver) {
		Ognl.setClassResolver(context, classResolver);
	}

	public static ClassResolver getClassResolver(Map context) {
		return Ognl.getClassResolver(context);
	}

	public static void setTypeConverter(Map context, TypeConverter converter) {
		Ognl.setTypeConverter(context, converter);
	}

	public static TypeConverter getTypeConverter(Map context) {
		return Ognl.getTypeConverter(context);
	}

	public static void setMemberAccess(Map context, MemberAccess memberAccess) {
		Ognl.setMemberAccess(context, memberAccess);
	}

	public static MemberAccess getMemberAccess(Map context) {
		return Ognl.getMemberAccess(context);
	}

	public static void setRoot(Map context, Object root) {
		Ognl.setRoot(context, root);
	}

	public static Object getRoot(Map context) {
		return Ognl.getRoot(context);
	}

	public static Evaluation getLastEvaluation(Map context) {
		return Ognl.getLastEvaluation(context);
	}

	/**
	 * On OgnlException this logs the error and returns null instead of throwing.
	 */
	public static Object getValue(Object tree, Map context, Object root) {
		try {
			return Ognl.getValue(tree, context, root);
		} catch (OgnlException oe) {
			logs.error("获取对像值异常", oe);
		}
		return null;
	}

	/**
	 * Declares OgnlException but catches it itself, so callers never receive it from here.
	 */
	public static Object getValue(Object tree, Map context, Object root,
			Class resultType) throws OgnlException {
		try {
			return Ognl.getValue(tree, context, root, resultType);
		} catch (OgnlException oe) {
			logs.error("获取对像值异常", oe);
		}
		return null;
	}

	/**
	 * No catch here: whatever the accessor throws reaches the caller.
	 */
	public static Object getValue(ExpressionAccessor expression,
			OgnlContext context, Object root) {
		return Ognl.getValue(expression, context, root);
	}

	public static Object getValue(ExpressionAccessor expression,
			OgnlContext context, Object root, Class resultType) {
		return Ognl.getValue(expression, context, root, resultType);
	}

	/**
	 * Unlike the four-argument String overload, this one lets OgnlException reach the caller.
	 */
	public static Object getValue(String expression, Map context, Object root)
			throws OgnlException {
		return Ognl.getValue(expression, context, root);
	}

	public static Object getValue(String expression, Map context, Object root,
			Class resultType) {
		try {
			return Ognl.getValue(expression, context, root, resultType);
		} catch (OgnlException oe) {
			logs.error("获取对像值异常", oe);
		}
		return null;
	}

	/**
	 * Without a context argument, Ognl builds a default context from root for this call.
	 */
	public static Object getValue(Object tree, Object root) {
		try {
			return Ognl.getValue(tree, root);
		} catch (OgnlException oe) {
			logs.error("获取对像值异常", oe);
		}
		return null;
	}

	public static Object getValue(Object tree, Object root, Class resultType) {
		try {
			return Ognl.getValue(tree, root, resultType);
		} catch (OgnlException oe) {
			logs.error("获取对像值异常", oe);
		}
		return null;
	}

	public static Object getValue(String expression, Object root) {
		try {
			return Ognl.getValue(expression, root);
		} catch (OgnlException oe) {
			logs.error("获取对像值异常", oe);
		}
		return null;
	}

	public static Object getValue(String expression, Object root, Class resultType) {
		try {
			return Ognl.getValue(expression, root, resultType);
		} catch (OgnlException oe) {
			logs.error("获取对像值异常", oe);
		}
		return null;
	}

	/**
	 * Every setValue overload passes exceptions through, and none of them catches.
	 */
	public static void setValue(Object tree, Map context, Object root,
			Object value) throws OgnlException {
		Ognl.setValue(tree, context, root, value);
	}

	public static void setValue(ExpressionAccessor expression,
			OgnlContext context, Object root, Object value) {
		Ognl.setValue(expression, context, root, value);
	}

	public static void setValue(String expression, Map context, Object root,
			Object value) throws OgnlException {
		Ognl.setValue(expression, context, root, value);
	}

	public static void setValue(Object tree, Object root, Object value)
			throws OgnlException {
		Ognl.setValue(tree, root, value);
	}

	public static void setValue(String expression, Object root, Object value)
			throws OgnlException {
		Ognl.setValue(expression, root, value);
	}

	/**
	 * isConstant, isSimpleProperty and isSimpleNavigationChain each come in four forms: a parsed
	 * tree or a string, with or without a context. All of them pass OgnlException through to the
	 * caller.
	 */
	public static boolean isConstant(Object tree, Map context)
			throws OgnlException {
		return Ognl.isConstant(tree, context);
	}

	public static boolean isConstant(String expression, Map context)
			throws OgnlException {
		return Ognl.isConstant(expression, context);
	}

	public static boolean isConstant(Object tree) throws OgnlException {
		return Ognl.isConstant(tree);
	}

	public static boolean isConstant(String expression) throws OgnlException {
		return Ognl.isConstant(expression);
	}

	public static boolean isSimpleProperty(Object tree, Map context)
			throws OgnlException {
		return Ognl.isSimpleProperty(tree, context);
	}

	public static boolean isSimpleProperty(String expression, Map context)
			throws OgnlException {
		return Ognl.isSimpleProperty(expression, context);
	}

	public static boolean isSimpleProperty(Object tree) throws OgnlException {
		return Ognl.isSimpleProperty(tree);
	}

	public static boolean isSimpleProperty(String expression)
			throws OgnlException {
		return Ognl.isSimpleProperty(expression);
	}

	public static boolean isSimpleNavigationChain(Object tree, Map context)
			throws OgnlException {
		return Ognl.isSimpleNavigationChain(tree, context);
	}

	public static boolean isSimpleNavigationChain(String expression, Map context)
			throws OgnlException {
		return Ognl.isSimpleNavigationChain(expression, context);
	}

	public static boolean isSimpleNavigationChain(Object tree)
			throws OgnlException {
		return Ognl.isSimpleNavigationChain(tree);
	}

	public static boolean isSimpleNavigationChain(String expression)
			throws OgnlException {
		return Ognl.isSimpleNavigationChain(expression);
	}
}
