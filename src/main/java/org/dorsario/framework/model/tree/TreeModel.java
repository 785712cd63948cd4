package org.dorsario.framework.model.tree;

/**
 * 树节点的数据模型
 */
public interface TreeModel {

}
