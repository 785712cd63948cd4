/*
 * Reads table, column and property details of entity classes from one static Hibernate
 * Configuration. Every lookup goes through getPersistentClass, which adds a class's mapping to
 * that shared configuration the first time the class is asked for and reuses it after that. The
 * name-based lookups walk the mapped properties and their columns, and return an empty string when
 * no property matches.
 */
package org.dorsario.framework.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.Table;

public class HibernateConfigurationHelper {
	/**
	 * Shared by all callers and grown one class at a time; it is reassigned only inside the class
	 * lock in getPersistentClass.
	 */
	private static Configuration hibernateConf = new Configuration();

	@SuppressWarnings("unchecked")
	private static PersistentClass getPersistentClass(Class clazz) {
		// adds the class mapping to the shared configuration on first use
		synchronized (HibernateConfigurationHelper.class) {
			PersistentClass pc = hibernateConf.getClassMapping(clazz.getName());
			// A null mapping means the class has not been added yet, so addClass loads its mapping
			// and the lookup is repeated.
			if (pc == null) {
				hibernateConf = hibernateConf.addClass(clazz);
				pc = hibernateConf.getClassMapping(clazz.getName());
			}
			return pc;
		}
	}

	public static PersistentClass getClassMapping(Class clazz) {
		return getPersistentClass(clazz);
	}

	public static String getTableName(Class clazz) {
		return getPersistentClass(clazz).getTable().getName();
	}

	public static String getPkColumnName(Class clazz) {
		// Only the first primary key column is read, so a composite key yields just its first
		// column name.
		return getPersistentClass(clazz).getTable().getPrimaryKey().getColumn(0).getName();
	}

	public static String getColumnNames(Class clazz) {
		Table table = getPersistentClass(clazz).getTable();
		// With columns a, b, c and d the loop gives "b|c|d"; a one-column table gives an empty
		// string.
		int columnSpan = table.getColumnSpan();
		StringBuffer buf = new StringBuffer();
		for (int i = 2; i <= columnSpan; i++) { // skips the first column; Table.getColumn counts from 1
			buf.append(table.getColumn(i).getName());
			if (i < columnSpan)
				buf.append("|");
		}
		return buf.toString();
	}

	@SuppressWarnings("unchecked")
	public static List getPropertyName(Class clazz) {
		// Collects column names, not property names: every column of every property the mapping
		// iterates over, in that order.
		Iterator propertyIterator = getClassMapping(clazz).getPropertyIterator();
		List list = new ArrayList();
		while (propertyIterator.hasNext()) {
			Property property = (Property) propertyIterator.next();
			Iterator columnIterator = property.getValue().getColumnIterator();
			while (columnIterator.hasNext()) {
				Column column = (Column) columnIterator.next();
				list.add(column.getName());
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public static String getColumnNames(Class clazz, String propertyName) {
		Iterator propertyIterator = getClassMapping(clazz).getPropertyIterator();
		String columnNames ="";
		while (propertyIterator.hasNext()) {
			Property property = (Property) propertyIterator.next();
			if(propertyName.equals(property.getName())) {
				Iterator columnIterator = property.getValue().getColumnIterator();
				while (columnIterator.hasNext()) {
					Column column = (Column) columnIterator.next();
					// Each column overwrites the previous one, so a property with several columns
					// returns only its last; an unknown name returns an empty string.
					columnNames = column.getName();
					
				}
				return columnNames;
			}
			
		}
		return columnNames;
	}
	
	@SuppressWarnings("unchecked")
	public static String getColumnType(Class clazz, String propertyName) {
		Iterator propertyIterator = getClassMapping(clazz).getPropertyIterator();
		String columnType ="";
		while (propertyIterator.hasNext()) {
			Property property = (Property) propertyIterator.next();
			if(propertyName.equals(property.getName())) {
				// Gives the Hibernate type name of the matched property, or an empty string if
				// none matches.
				columnType = property.getType().getName();
				break;
			}
		}
		return columnType;
	}
	
	@SuppressWarnings("unchecked")
	public static String getSameColumnNames(Class clazz, String propertyName) {
		Iterator propertyIterator = getClassMapping(clazz).getPropertyIterator();
		String columnNames ="";
		while (propertyIterator.hasNext()) {
			Property property = (Property) propertyIterator.next();
			if(propertyName.equals(property.getName())) {
				Iterator columnIterator = property.getValue().getColumnIterator();
				while (columnIterator.hasNext()) {
					Column column = (Column) columnIterator.next();
					columnNames = column.getName();
				}
				break;
			}
		}
		// Second pass finds a different property mapped to the same column name; if deptId and
		// dept both map to DEPT_ID, asking for deptId returns dept.
		propertyIterator = getClassMapping(clazz).getPropertyIterator();
		boolean isBreak = false;
		while (propertyIterator.hasNext()) {
			Property property = (Property) propertyIterator.next();
			Iterator columnIterator = property.getValue().getColumnIterator();
			while (columnIterator.hasNext()) {
				Column column = (Column) columnIterator.next();
				if(column.getName().equals(columnNames)){
					if(!property.getName().equals(propertyName)){
						columnNames = property.getName();
						isBreak = true;
						break;
					}
				}
			}
			if(isBreak){
				break;
			}
		}
		// No other property shares the column, so the column name from the first pass is dropped.
		if(!isBreak){
			columnNames="";
		}
		return columnNames;
	}
}
