/*
 * Builds a standalone Hibernate session factory over an in-memory H2 database, with one XML
 * mapping for Membership, and shares it with an anonymous EntityHibernateDao for every test of the
 * class. The factory is configured through setters and becomes usable only after
 * afterPropertiesSet; destroy closes it once all tests have run. hbm2ddl "create" builds the
 * schema from the mapping, so no SQL script is needed. The last test reads table, key and column
 * metadata for the same mapped class through HibernateConfigurationHelper.
 */
package org.dorsario.framework.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Properties;

import org.dorsario.framework.util.HibernateConfigurationHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * A session factory wired as the example wires its own, over a mapping with a composite key.
 */
public class MappingTest {

    private static ConfigurableSessionFactoryBean factory;

    private static EntityHibernateDao dao;

    @BeforeClass
    public static void buildSessionFactory() throws Exception {
        MappingResources mappings = new MappingResources();
        mappings.setMappings(Arrays.asList("org/dorsario/framework/hibernate/Membership.hbm.xml"));
        Properties properties = new Properties();
        properties.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        properties.setProperty("hibernate.hbm2ddl.auto", "create");
        factory = new ConfigurableSessionFactoryBean();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open;
        // without it, the schema created at startup could vanish between sessions.
        factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:mapping;DB_CLOSE_DELAY=-1", "sa", ""));
        factory.setMappingResources(mappings);
        factory.setEntityInterceptor(new AuditableInterceptor());
        factory.setHibernateProperties(properties);
        // This call must follow all the setters, because it builds the factory from the values
        // they set.
        factory.afterPropertiesSet();
        // The DAO learns which entity it handles only from getPersistentClass, which is overridden
        // here.
        dao = new EntityHibernateDao() {
            public Class getPersistentClass() {
                return Membership.class;
            }
        };
        dao.setSessionFactory(factory.getCurrentSessionFactory());
    }

    @AfterClass
    public static void close() {
        factory.destroy();
    }

    @Test
    public void sessionFactoryLoadsTheListedMappings() {
        assertNotNull(factory.getResConfiguration().getClassMapping(Membership.class.getName()));
        // The bean's product and its current session factory are one and the same instance.
        assertSame(factory.getObject(), factory.getCurrentSessionFactory());
    }

    @Test
    public void findsByThePartsOfACompositeKey() {
        Membership membership = new Membership();
        membership.setGroupName("admins");
        membership.setUserName("alice");
        membership.setRole("owner");
        dao.persist(membership);
        // The composite id is passed as an array of key parts, group first and user second.
        Membership found = (Membership) dao.findById(new Serializable[] { "admins", "alice" });
        assertEquals("owner", found.getRole());
        // title is mapped to the same ROLE column as role, so the saved role reads back as the
        // title too.
        assertEquals("owner", found.getTitle());
    }

    @Test
    public void mappingMetadataOfAMappedClass() {
        assertEquals("MEMBERSHIP", HibernateConfigurationHelper.getTableName(Membership.class));
        assertEquals("GROUP_NAME", HibernateConfigurationHelper.getPkColumnName(Membership.class));
        // Only GROUP_NAME comes back as the key column, while USER_NAME is listed with ROLE and
        // the names are joined by "|". ROLE appears once even though two properties map to it.
        assertEquals("USER_NAME|ROLE", HibernateConfigurationHelper.getColumnNames(Membership.class));
        // One entry is returned per property, so the shared column shows up twice.
        assertEquals(Arrays.asList("ROLE", "ROLE"), HibernateConfigurationHelper.getPropertyName(Membership.class));
        assertEquals("ROLE", HibernateConfigurationHelper.getColumnNames(Membership.class, "title"));
        // An unknown property gives an empty string rather than null.
        assertEquals("", HibernateConfigurationHelper.getColumnNames(Membership.class, "missing"));
        assertEquals("string", HibernateConfigurationHelper.getColumnType(Membership.class, "role"));
        // Lists the other properties on the same column: title for role, and nothing (an empty
        // string) for userName.
        assertEquals("title", HibernateConfigurationHelper.getSameColumnNames(Membership.class, "role"));
        assertEquals("", HibernateConfigurationHelper.getSameColumnNames(Membership.class, "userName"));
    }
}
