/*
 * Renders dynamic HQL or SQL text from a Velocity template and a map of values; the single engine
 * is set up once, logging through commons-logging, before any call.
 */
package org.dorsario.framework.util;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.CommonsLogLogChute;

/**
 * 用Velocity按值Map渲染动态HQL/SQL模板
 */
public class VelocityHibernateUtil {

    private static final VelocityEngine engine = new VelocityEngine();

    static {
        engine.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, CommonsLogLogChute.class.getName());
        engine.init();
    }

    public static String convert(String template, Map values) {
        StringWriter writer = new StringWriter();
        // The map's keys become template references; "dynamicHibernate" only names the template in
        // log and error messages.
        engine.evaluate(new VelocityContext(values), writer, "dynamicHibernate", template);
        return writer.toString();
    }
}
