/*
 * During Spring initialisation, treats each configured mapping entry as a classpath pattern. Every
 * matching file is parsed with the Digester rules in dHRules.xml into a Map, and all of these maps
 * are merged into one cacheMap. The finished map is stored in the dynamicHibernateCache under the
 * key "cacheMap". setMappings and setResourceLoader must both have run before afterPropertiesSet.
 */
package org.dorsario.framework.hibernate;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.dorsario.framework.util.DigesterParse;
import org.dorsario.framework.web.context.ContainerManager;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternUtils;
import org.xml.sax.InputSource;

/**
 * 自定义SQL资源定义路径，实现自定义SQL资源定义配置路径的加载与解析
 */
public class DynamicHibernateResources implements InitializingBean,
        ResourceLoaderAware {

    private List<String> mappings;
    @SuppressWarnings("unchecked")
    private Map cacheMap = new HashMap();
    private ResourceLoader resourceLoader;
    /**
     * This lookup runs when the object is constructed, so the container must already hold
     * "dynamicHibernateCache" when this bean is created.
     */
    private Cache dynamicHibernateCache = (Cache) ContainerManager
            .getComponent("dynamicHibernateCache");

    public List<String> getMappings() {
        return mappings;
    }

    public void setMappings(List<String> mappings) {
        this.mappings = mappings;
    }

    public void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    public void afterPropertiesSet() throws Exception {
        ResourcePatternResolver resolver = ResourcePatternUtils
                .getResourcePatternResolver(this.resourceLoader);
        for (int i = 0; i < this.mappings.size(); i++) {
            String fileName = mappings.get(i).trim();
            try {
                Resource[] resources = resolver.getResources("classpath:"
                        + fileName);
                buildHQLMap(resources);
            } catch (IOException ex) {
                // Wraps a resolution failure with the pattern that caused it. Parse failures from
                // buildHQLMap propagate unwrapped.
                throw new Exception(
                        "Could not resolve sql definition resource pattern ["
                                + fileName + "]", ex);
            }
        }
        // Stored only after every file has been parsed, so the cache never holds a partly built
        // map.
        dynamicHibernateCache.put(new Element("cacheMap", cacheMap));
    }


    protected void buildHQLMap(Resource[] resources) throws Exception {
        for (int i = 0; i < resources.length; i++) {
            buildHQLMap(resources[i]);
        }
    }


    private void buildHQLMap(Resource resource) throws Exception {
        try {
            InputSource inputSource = new InputSource(resource.getInputStream());
            // The rules file is located through the context class loader each time a resource is
            // parsed.
            URL rule = Thread.currentThread().getContextClassLoader()
                    .getResource("dHRules.xml");
            Map map = (Map) DigesterParse.parseInputSourceToBean(inputSource,
                    rule);
            // putAll lets a key from a later file overwrite the same key from an earlier file or
            // pattern.
            cacheMap.putAll(map);
        } catch (Exception ioe) {
            throw ioe;
        }
    }
}
