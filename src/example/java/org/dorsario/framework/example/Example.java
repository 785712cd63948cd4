/*
 * Walks through the framework once from start to end. It starts the Spring context, prints a
 * constant and stores and reads a user cache entry. It then caches an agent by its id, persists
 * two Person rows and runs the named query person.byMinAge with minAge 26 through the cache
 * service. Last, it renders a two-node tree to XML and prints it. Every step needs the context
 * started at the top, and the finally block closes it even when a step throws.
 */
package org.dorsario.framework.example;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.dorsario.framework.cache.Agent;
import org.dorsario.framework.cache.AgentCacheManager;
import org.dorsario.framework.cache.AgentStatus;
import org.dorsario.framework.cache.ConstantConfig;
import org.dorsario.framework.cache.DefaultCacheManager;
import org.dorsario.framework.cache.service.impl.CacheServiceImpl;
import org.dorsario.framework.model.tree.DefaultTreeModel;
import org.dorsario.framework.model.tree.TreeNode;
import org.dorsario.framework.model.tree.render.RenderFactory;
import org.dorsario.framework.util.ContextLoaderUtil;
import org.dorsario.framework.web.context.ContainerManager;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例：启动框架上下文，读取常量，使用缓存、DAO、命名查询和树输出
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The cast to ConfigurableApplicationContext is needed only so that close() can be called
        // in the finally block.
        ConfigurableApplicationContext context = (ConfigurableApplicationContext) new ContextLoaderUtil()
                .getApplicationContext();
        try {
            System.out.println("constant example.title = " + ConstantConfig.getProperty("example.title"));

            // ContainerManager.getComponent works here only because starting the context above has
            // already handed the context to it.
            DefaultCacheManager caches = (DefaultCacheManager) ContainerManager.getComponent("defaultCacheManager");
            caches.putUserobj("u1", "Alice");
            System.out.println("user cache u1 = " + caches.getUserobj("u1"));

            AgentCacheManager agents = new AgentCacheManager();
            Agent agent = new Agent(new HashMap());
            agent.setAgentId("8001");
            agent.setCurrentStatus(AgentStatus.OnReadyEvent.name());
            // Agents are keyed by the id set before putAgent, so getAgent("8001") finds this one.
            agents.putAgent(agent);
            System.out.println("agent 8001 = " + agents.getAgent("8001").getCurrentStatus()
                    + ", agents cached = " + agents.getAgentCount());

            PersonDao dao = (PersonDao) context.getBean("personDao");
            dao.persist(new Person("Alice", 30));
            dao.persist(new Person("Bob", 25));
            CacheServiceImpl service = (CacheServiceImpl) context.getBean("cacheService");
            Map values = new HashMap();
            values.put("minAge", 26);
            // Keys in values are matched to the query's named parameters; minAge 26 leaves Bob
            // (25) out.
            System.out.println("person.byMinAge(26) = "
                    + service.findByNamedQueryAndValueMapAndDynHib("person.byMinAge", values));

            TreeNode root = new TreeNode(model("root", "0"));
            root.addChild(new TreeNode(model("leaf", "1")));
            StringWriter xml = new StringWriter();
            RenderFactory.createTreeRenderer().render(xml, root);
            System.out.println(xml);
        } finally {
            context.close();
        }
    }

    private static DefaultTreeModel model(String name, String id) {
        DefaultTreeModel model = new DefaultTreeModel();
        model.setName(name);
        model.setId(id);
        return model;
    }
}
