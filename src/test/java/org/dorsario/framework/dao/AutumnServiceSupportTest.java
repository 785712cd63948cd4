/*
 * Runs the cache service's named-query methods against real Person rows. It covers loading query
 * definitions, rendering a template with the value map, alias-keyed rows, paging with total
 * counts, counting a distinct query and native SQL. Before each test, the table is emptied, Alice
 * 30, Bob 25 and Carol 40 are saved, and minAge 26 is set as the default value.
 */
package org.dorsario.framework.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dorsario.framework.ExampleContext;
import org.dorsario.framework.cache.DynamicHibernateCacheManager;
import org.dorsario.framework.cache.service.impl.CacheServiceImpl;
import org.dorsario.framework.example.Person;
import org.dorsario.framework.example.PersonDao;
import org.dorsario.framework.hibernate.support.PaginationSupport;
import org.junit.Before;
import org.junit.Test;

public class AutumnServiceSupportTest {

    private CacheServiceImpl service;

    private Map values;

    @Before
    public void saveThreePeople() {
        PersonDao dao = (PersonDao) ExampleContext.get().getBean("personDao");
        // Deleting first keeps rows left by earlier tests or by the example out of every result
        // and count.
        dao.getHibernateTemplate().bulkUpdate("delete from Person");
        dao.persist(new Person("Alice", 30));
        dao.persist(new Person("Bob", 25));
        dao.persist(new Person("Carol", 40));
        service = (CacheServiceImpl) ExampleContext.get().getBean("cacheService");
        values = new HashMap();
        values.put("minAge", 26);
    }

    @Test
    public void namedQueriesAreLoadedFromTheDefinitionFiles() {
        DynamicHibernateCacheManager manager = (DynamicHibernateCacheManager) ExampleContext.get()
                .getBean("dynamicHibernateCacheManager");
        assertTrue(manager.getSqlByName("person.native").contains("from PERSON"));
        // getDynamicHQL hands back the text the manager holds for that name.
        assertEquals(manager.getSqlByName("person.byMinAge"), service.getDynamicHQL("person.byMinAge"));
        assertNull(service.getDynamicHQL("person.unknown"));
    }

    @Test
    public void rendersTheTemplateAndBindsTheValueMap() throws Exception {
        // minAge 26 keeps Alice and Carol and leaves out Bob at 25.
        assertEquals("[Alice(30), Carol(40)]",
                service.findByNamedQueryAndValueMapAndDynHib("person.byMinAge", values).toString());
        // Adding name to the map narrows the rendered query to Carol alone, and the count agrees.
        values.put("name", "Carol");
        assertEquals("[Carol(40)]", service.findByNamedQueryAndValueMapAndDynHib("person.byMinAge", values).toString());
        assertEquals(1, service.countByNamedQueryAndValueMapAndDynHib("person.byMinAge", values));
    }

    @Test
    public void returnsRowsAsMapsByAlias() throws Exception {
        List rows = service.findByNamedQueryReturnMap("person.namesAndAges", values);
        assertEquals(2, rows.size());
        assertEquals("Alice", ((Map) rows.get(0)).get("name"));
        assertEquals(40, ((Map) rows.get(1)).get("age"));
        // Start 1 skips the first row, Alice, so the page opens with Carol.
        List page = service.findByNamedQueryReturnMap("person.namesAndAges", values, new PaginationSupport(1, 5));
        assertEquals("Carol", ((Map) page.get(0)).get("name"));
    }

    @Test
    public void pagesAndCountsTheTotal() throws Exception {
        // minAge 0 admits all three people. The expected pages fit rows ordered Bob 25, Alice 30,
        // Carol 40, so start 1 with size 1 gives Alice and start 2 gives Carol.
        values.put("minAge", 0);
        PaginationSupport ps = new PaginationSupport(1, 1);
        assertEquals("[Alice(30)]", service.findByNamedQueryAndValueMapAndDynHib("person.byMinAge", values, ps).toString());
        // The count call both returns the total and stores it in ps.
        assertEquals(3, service.countByNamedQueryAndValueMapAndDynHib("person.byMinAge", values, ps));
        assertEquals(3, ps.getTotalCount());
        PaginationSupport counted = new PaginationSupport(2, 5);
        // This call fills the total and returns the page in one step.
        assertEquals("[Carol(40)]",
                service.findByNamedQueryAndValueMapAndDynCountHib("person.byMinAge", values, counted).toString());
        assertEquals(3, counted.getTotalCount());
    }

    @Test
    public void countsADistinctQueryByTheRowsItReturns() throws Exception {
        ((PersonDao) ExampleContext.get().getBean("personDao")).persist(new Person("Dave", 30));
        assertEquals("[30, 40]", service.findByNamedQueryAndValueMapAndDynHib("person.ages", values).toString());
        assertEquals(2, service.countByNamedQueryAndValueMapAndDynHib("person.ages", values));
    }

    @Test
    public void runsNativeSql() throws Exception {
        List rows = service.queryByNativeSQL("person.native", values);
        // Native rows come back as Object arrays of column values, with Bob 25 first.
        assertArrayEquals(new Object[] { "Bob", 25 }, (Object[]) rows.get(0));
        List page = service.queryByNativeSQL("person.native", values, new PaginationSupport(2, 5));
        assertArrayEquals(new Object[] { "Carol", 40 }, (Object[]) page.get(0));
        // This count method takes SQL text, not a query name.
        assertEquals(3, service.queryByNativeSQLCount("select NAME from PERSON"));
    }
}
