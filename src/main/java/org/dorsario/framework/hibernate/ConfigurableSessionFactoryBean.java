/*
 * Spring session factory bean that takes its hbm mapping list from a MappingResources object. It
 * copies that list into the parent's String[] mapping resources just before the parent creates the
 * Hibernate Configuration. It also exposes the built Configuration and SessionFactory.
 */
package org.dorsario.framework.hibernate;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 *
 * 通过MappingResources配置HBM映射文件的SessionFactoryBean
 *
 */

public class ConfigurableSessionFactoryBean extends
        org.springframework.orm.hibernate3.LocalSessionFactoryBean {

    // hbm加载规则类
    private MappingResources mappingResources;

    /**
     * 将mappingResources中的映射文件设置到父类后再创建configuration
     */
    @Override
    protected Configuration newConfiguration() throws HibernateException {
        // Spring calls newConfiguration while building the factory, so the mappings have to be set
        // here, before super.newConfiguration.
        List<String> list = null;
        if (mappingResources != null) {
            list = mappingResources.getMappings();
        }
        // If mappingResources is unset or its list is null, the parent keeps whatever mapping
        // resources it already has.
        if (list != null) {
            // This calls the parent's String[] overload, not this class's MappingResources setter
            // below.
            setMappingResources(getMappingsAsArray(list));
        }
        return super.newConfiguration();
    }

    /**
     *
     * 获得当前的configuration
     *
     */
    public Configuration getResConfiguration() {
        return super.getConfiguration();
    }

    public MappingResources getMappingResources() {
        return mappingResources;
    }

    public void setMappingResources(MappingResources mappingResources) {
        this.mappingResources = mappingResources;
    }

    /**
     * Copies the entries in list order, so ["a.hbm.xml","b.hbm.xml"] becomes the array
     * {"a.hbm.xml","b.hbm.xml"}. An empty list gives an empty array.
     */
    public String[] getMappingsAsArray(List<String> mappings) {
        String[] array = new String[mappings.size()];
        for (int i = 0; i < mappings.size(); i++) {
            array[i] = mappings.get(i);
        }
        return array;
    }

    /**
     * 返回当前的sessionFactory
     */
    public final SessionFactory getCurrentSessionFactory() {
        return this.getSessionFactory();
    }
}
