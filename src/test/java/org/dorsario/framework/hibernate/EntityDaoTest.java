/*
 * Exercises the generic entity DAO through the example's Person DAO, taken from the shared example
 * Spring context and used only through the EntityDao interface. Before each test every Person row
 * is deleted by a bulk HQL update, and three people aged 30, 25 and 40 are persisted. Each test
 * therefore starts from exactly those three rows, whatever earlier tests changed. The tests then
 * read, sort, page, remove, merge and partially update through the DAO.
 */
package org.dorsario.framework.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.List;

import org.dorsario.framework.ExampleContext;
import org.dorsario.framework.example.Person;
import org.dorsario.framework.example.PersonDao;
import org.dorsario.framework.hibernate.support.PaginationSupport;
import org.dorsario.framework.model.query.QueryCriterion;
import org.hibernate.criterion.Restrictions;
import org.junit.Before;
import org.junit.Test;

public class EntityDaoTest {

    private EntityDao dao;

    private Person alice;

    private Person bob;

    private Person carol;

    @Before
    public void saveThreePeople() {
        PersonDao personDao = (PersonDao) ExampleContext.get().getBean("personDao");
        // The delete has to come before the saves so that counts such as 3 hold in any test order.
        personDao.getHibernateTemplate().bulkUpdate("delete from Person");
        dao = personDao;
        alice = save("Alice", 30);
        bob = save("Bob", 25);
        carol = save("Carol", 40);
    }

    private Person save(String name, int age) {
        Person person = new Person(name, age);
        dao.persist(person);
        return person;
    }

    @Test
    public void findsSortsAndPagesTheEntity() {
        assertEquals("Alice", ((Person) dao.findById(alice.getId())).getName());
        assertTrue(dao.exist(bob.getId()));
        assertFalse(dao.exist(-1L));
        assertEquals(3, dao.findAll().size());
        // Sorting by age puts 25, 30, 40 first to last, and each Person's toString reads
        // name(age).
        assertEquals("[Bob(25), Alice(30), Carol(40)]", dao.findAllSorted("age").toString());
        // The asserts show the first argument acting as a row offset and the second as the page
        // size: offset 2 into 3 rows leaves 1 row, and find also fills in the total count of 3.
        PaginationSupport ps = new PaginationSupport(2, 2);
        assertEquals(1, dao.find(ps).size());
        assertEquals(3, ps.getTotalCount());
        QueryCriterion criterion = new QueryCriterion(Person.class);
        criterion.add(Restrictions.gt("age", 26));
        // Age above 26 keeps the people aged 30 and 40; offset 0 returns both, and offset 1 skips
        // one and returns the other.
        assertEquals(2, dao.find(criterion, new PaginationSupport(0, 10)).size());
        assertEquals(1, dao.find(criterion, new PaginationSupport(1, 10)).size());
    }

    @Test
    public void removesByIdByIdsAndByObject() {
        dao.remove(alice.getId());
        assertNull(dao.findById(alice.getId()));
        // The array overload removes each listed id, which empties the table here.
        dao.remove(new Serializable[] { bob.getId(), carol.getId() });
        assertEquals(0, dao.findAll().size());
        Person dave = save("Dave", 50);
        // The object overload removes the loaded entity itself.
        dao.remove(dao.findById(dave.getId()));
        assertFalse(dao.exist(dave.getId()));
    }

    @Test
    public void mergesAndUpdatesSingleProperties() {
        Person changed = new Person("Alicia", 31);
        changed.setId(alice.getId());
        // merge returns an instance that carries the detached copy's new name.
        assertEquals("Alicia", ((Person) dao.merge(changed)).getName());
        Person update = new Person("Roberto", 26);
        update.setId(bob.getId());
        // The listed property is left as stored. The age becomes 26 while the name stays, as the
        // sorted list below shows.
        dao.updateSingleProperties(update, new String[] { "name" });
        List people = dao.findAllSorted("age");
        assertEquals("[Bob(26), Alicia(31), Carol(40)]", people.toString());
        // With no property list, the name is written as well.
        dao.updateSingleProperties(update);
        assertEquals("Roberto", ((Person) dao.findById(bob.getId())).getName());
    }
}
