/*
 * Variant of the tree writer that marks every leaf with a radio button. It inherits the XML
 * declaration and error logging from AbstactWriterTreeRenderer and supplies only renderInternal,
 * which recurses depth-first like the plain renderer.
 */
package org.dorsario.framework.model.tree.render;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dorsario.framework.model.tree.DefaultTreeModel;
import org.dorsario.framework.model.tree.TreeModel;
import org.dorsario.framework.model.tree.TreeNode;

/**
 * 可以用Radio来选中叶子节点
 */

public class WriterTreeWithRadioForLeafRenderer extends AbstactWriterTreeRenderer {

    private static final Log log = LogFactory.getLog(WriterTreeWithRadioForLeafRenderer.class);

    /**
     * Unlike the plain renderer, this ignores the model's checkbox, radio and disabled flags;
     * selection markup depends only on whether the node is a leaf.
     */
    protected void renderInternal(Writer writer, TreeNode node) throws IOException {
        if (node == null)
            return;
        writer.write("\n<tree");
        TreeModel treeModel = node.getTreeModel();
        if (treeModel != null && treeModel instanceof DefaultTreeModel) {
            DefaultTreeModel model = (DefaultTreeModel) treeModel;
            if (model.getName() != null) {
                writer.write(" text=\"" + escape(model.getName()) + "\"");
            }
            if (model.getId() != null) {
                writer.write(" id=\"" + escape(model.getId()) + "\"");
            }
            // Leaves always get an explicit checked value, "true" or "false", taken from the
            // model; inner nodes get neither radio nor checked.
            if (node.isLeaf()) {
                writer.write(" radio=\"true\"");
                if (model.isChecked())
                    writer.write(" checked=\"true\"");
                else
                    writer.write(" checked=\"false\"");
            }
            if (model.getAction() != null) {
                writer.write(" action=\"" + escape(model.getAction()) + "\"");
            }
            if (model.getTarget() != null) {
                writer.write(" target=\"" + escape(model.getTarget()) + "\"");
            }
            if (model.getSrc() != null) {
                writer.write(" src=\"" + escape(model.getSrc()) + "\"");
            }
            if (model.getExtraValue() != null) {
                writer.write(" extraValue=\"" + escape(model.getExtraValue()) + "\"");
            }
        }
        // Whether an end tag or a self-closing tag is used depends on getChildCount, not on
        // isLeaf.
        if (node.getChildCount() > 0) {
            writer.write(">");
            for (Iterator it = node.children(); it.hasNext(); ) {
                TreeNode element = (TreeNode) it.next();
                renderInternal(writer, element);
            }
            writer.write("\n</tree>");
        } else {
            writer.write("/>");
        }
    }
}
