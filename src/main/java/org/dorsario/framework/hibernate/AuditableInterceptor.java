/*
 * Hibernate interceptor whose onSave passes the call straight to EmptyInterceptor, so saved
 * entities go through unchanged and the entity state is reported as not modified.
 */
package org.dorsario.framework.hibernate;

import java.io.Serializable;

import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;

public class AuditableInterceptor extends EmptyInterceptor {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean onSave(Object entity, Serializable id, Object[] state,
                          String[] propertyNames, Type[] types) {
        return super.onSave(entity, id, state, propertyNames, types);
    }

}
