/*
 * Builds a tree by hand: each node holds one model and a list of its children, kept in the order
 * they were added.
 */
package org.dorsario.framework.model.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 树节点：持有数据模型和子节点
 */
public class TreeNode {

    private TreeModel treeModel;

    private List<TreeNode> children = new ArrayList<TreeNode>();

    public TreeNode(TreeModel treeModel) {
        this.treeModel = treeModel;
    }

    public TreeModel getTreeModel() {
        return treeModel;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * Returns an iterator over the live list, so removing through it changes this node's children.
     */
    public Iterator children() {
        return children.iterator();
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }
}
