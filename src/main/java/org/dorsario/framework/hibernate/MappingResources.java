/*
 * Holds the list of mapping file names exactly as given to setMappings; it is null until set.
 */
package org.dorsario.framework.hibernate;

import java.util.List;

/**
 * hbm加载规则：SessionFactory加载的映射文件列表
 */
public class MappingResources {

    private List<String> mappings;

    public List<String> getMappings() {
        return mappings;
    }

    public void setMappings(List<String> mappings) {
        this.mappings = mappings;
    }
}
