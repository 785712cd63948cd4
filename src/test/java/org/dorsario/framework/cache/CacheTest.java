/*
 * Exercises the cache layer against a real ehcache taken from the shared example context. It
 * covers both Cache wrappers and CommonCacheManager, null refusal, the select and user caches, the
 * agent cache, percent truncation in Statistics and the lazily made map in UserCacheObject.
 */
package org.dorsario.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.dorsario.framework.ExampleContext;
import org.dorsario.framework.cache.service.impl.CacheServiceImpl;
import org.dorsario.framework.cache.support.UserCacheObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class CacheTest {

    private static net.sf.ehcache.Cache ehcache;

    @BeforeClass
    public static void createCache() {
        // The frameworkTest cache is added once per class run, with default settings, to the
        // context's ehcache manager, and all tests share it.
        net.sf.ehcache.CacheManager manager = (net.sf.ehcache.CacheManager) ExampleContext.get().getBean("cacheManager");
        manager.addCache("frameworkTest");
        ehcache = manager.getCache("frameworkTest");
    }

    @Test
    public void frameworkCachesPutGetRemoveAndClearOverEhcache() {
        // Both wrappers work over the same ehcache; the clear at the end of each pass empties it,
        // so the second wrapper starts with no entries.
        for (Cache cache : new Cache[] { new DefaultCache(ehcache), new EhCache(ehcache) }) {
            cache.put("a", "1");
            cache.put("b", "2");
            assertEquals("1", cache.get("a"));
            cache.remove("a");
            assertNull(cache.get("a"));
            cache.clear();
            assertNull(cache.get("b"));
        }
        CommonCacheManager common = new CommonCacheManager();
        common.setCacheBean(ehcache);
        common.put("c", 3);
        assertEquals(3, common.get("c"));
        common.remove("c");
        assertNull(common.get("c"));
        common.put("d", 4);
        // clear empties the whole underlying ehcache, which getSize then confirms.
        common.clear();
        assertEquals(0, ehcache.getSize());
    }

    @Test
    public void aNullEhcacheIsRefused() {
        try {
            new DefaultCache(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new EhCache(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void codeAndUserCachesPutReplaceAndRemove() {
        // A CacheServiceImpl made with new, outside Spring, still returns the context's
        // defaultCacheManager bean.
        DefaultCacheManager manager = new CacheServiceImpl().getDefaultCacheManager();
        assertSame(ExampleContext.get().getBean("defaultCacheManager"), manager);
        manager.putSelectObj("p1", "first");
        // A second put under the same key replaces the first value.
        manager.putSelectObj("p1", "second");
        assertEquals("second", manager.getSelectObj("p1"));
        manager.removeSelectObj("p1");
        assertNull(manager.getSelectObj("p1"));
        manager.putUserobj("u1", "first");
        manager.putUserobj("u1", "second");
        assertEquals("second", manager.getUserobj("u1"));
        manager.removeUserobj("u1");
        assertNull(manager.getUserobj("u1"));
    }

    @Test
    public void agentsAreCachedByAgentId() {
        // The context is started before the agent cache manager is built.
        ExampleContext.get();
        AgentCacheManager agents = new AgentCacheManager();
        agents.putAgent(agent("9001", AgentStatus.OnLoginEvent));
        agents.putAgent(agent("9002", AgentStatus.OnReadyEvent));
        // Putting 9001 again replaces the earlier agent, so its status reads OnNotReadyEvent.
        agents.putAgent(agent("9001", AgentStatus.OnNotReadyEvent));
        assertEquals("OnNotReadyEvent", agents.getAgent("9001").getCurrentStatus());
        assertNull(agents.getAgent("9999"));
        Map<String, Agent> map = agents.getAgentMap();
        // The count, the map and the list must all hold the same number of agents.
        assertEquals(agents.getAgentCount(), map.size());
        assertEquals(map.size(), agents.getAgentList().size());
        assertEquals("OnReadyEvent", map.get("9002").getCurrentStatus());
    }

    private static Agent agent(String id, AgentStatus status) {
        Agent agent = new Agent(new HashMap());
        agent.setAgentId(id);
        agent.setCurrentStatus(status.name());
        return agent;
    }

    @Test
    public void statisticsPercentagesTruncate() {
        // The expected values fit a hit percent of 2 out of 2 + 1 = 66.6, truncated to 66, and a
        // usage of 37 out of 200 = 18.5, truncated to 18.
        Statistics statistics = new Statistics(null, 37, 200, 2, 1, 0);
        assertEquals(66, statistics.getHitPercent());
        assertEquals(18, statistics.getUsagePercent());
        Statistics unused = new Statistics(null, 37, 200, 0, 0, 0);
        // With no hits and no misses, the hit percent is 0 rather than a division failure.
        assertEquals(0, unused.getHitPercent());
        assertEquals(18, unused.getUsagePercent());
    }

    @Test
    public void userCacheObjectMakesItsMapOnFirstPut() {
        UserCacheObject object = new UserCacheObject();
        // The map is null until the first put creates it, and get in that state gives null.
        assertNull(object.get("k"));
        assertNull(object.getMap());
        object.put("k", "v");
        assertEquals("v", object.get("k"));
        assertEquals("v", object.remove("k"));
        // remove returns the removed value, then null once the key is gone.
        assertNull(object.remove("k"));
    }
}
