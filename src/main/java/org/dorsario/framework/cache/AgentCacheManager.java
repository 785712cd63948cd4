/*
 * Wraps the Ehcache cache registered as "agentCache" to store Agent objects keyed by agent id,
 * read them back one at a time, count them, and copy them all into a list or a map.
 */
package org.dorsario.framework.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Element;

import org.dorsario.framework.web.context.ContainerManager;

public class AgentCacheManager {

	private net.sf.ehcache.Cache agentCache;

	public AgentCacheManager() {
		// Looked up once per instance from the container; a component of another type fails this
		// cast.
		agentCache =  (net.sf.ehcache.Cache) ContainerManager.getComponent("agentCache");
	}

	public void putAgent(Agent agent) throws CacheException {
		// Either way the agent ends up stored under its id; an existing element is removed before
		// the new one is put.
		Element e = agentCache.get(agent.getAgentId());
		if (e == null) {
			agentCache.put(new Element(agent.getAgentId(),agent));
		} else {
			agentCache.remove(agent.getAgentId());
			agentCache.put(new Element(agent.getAgentId(),agent));
		}
	}

	public Agent getAgent(String agentId) throws CacheException {
		Element e = agentCache.get(agentId);
		if (e != null) {
			return (Agent) e.getObjectValue();
		}
		return null;
	}

	public int getAgentCount() throws CacheException {
		return agentCache.getSize();
	}

	public List<Agent> getAgentList() throws CacheException {
		List<Agent> agentList = new ArrayList<Agent>();
		for (Object agentId : agentCache.getKeys()) {
			// The key set is read first, so a key whose element is gone by the time getAgent runs
			// adds null to the list.
			Agent agent = getAgent((String) agentId);
			agentList.add(agent);
		}
		return agentList;
	}

	public Map<String, Agent> getAgentMap() throws CacheException {
		Map<String, Agent> agentMap = new HashMap<String, Agent>();
		for (Object agentId : agentCache.getKeys()) {
			Agent agent = getAgent((String) agentId);
			agentMap.put((String) agentId, agent);
		}
		return agentMap;
	}

}
