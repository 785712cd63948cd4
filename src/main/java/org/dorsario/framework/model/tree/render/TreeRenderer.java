/*
 * Contract for writing a tree, starting at a given node, to a Writer.
 */
package org.dorsario.framework.model.tree.render;

import java.io.Writer;

import org.dorsario.framework.model.tree.TreeNode;

public interface TreeRenderer {

    public void render(Writer writer, TreeNode node);

}
