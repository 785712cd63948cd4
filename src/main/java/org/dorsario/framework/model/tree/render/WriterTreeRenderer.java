/*
 * Writes a tree as nested XML tree elements after an XML declaration whose encoding comes from the
 * current encoding context. render writes the declaration and then recurses through
 * renderInternal, emitting one element per node in depth-first order. Attribute values are escaped
 * by the static helper on AbstactWriterTreeRenderer, although this class implements TreeRenderer
 * directly.
 */
package org.dorsario.framework.model.tree.render;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dorsario.framework.i18n.EncodingContext;
import org.dorsario.framework.model.tree.DefaultTreeModel;
import org.dorsario.framework.model.tree.TreeModel;
import org.dorsario.framework.model.tree.TreeNode;

/**
 * 简单树输出（不支持outlook风格）
 * 效果如下：<br>
 * <pre>
 * root(0)
 *      level2(1)
 *              level3(2)
 * node(3)
 * node(4)
 *      level2(5)
 *              level3(6)
 * </pre>
 *
 */

public class WriterTreeRenderer implements TreeRenderer {

    private static final Log log = LogFactory.getLog(WriterTreeRenderer.class);

    public void render(Writer writer, TreeNode node) {
        String encoding = EncodingContext.getCurrentEncoding();
        try {
            writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
            this.renderInternal(writer, node);
        } catch (IOException e) {
            log.error("rendering tree error. node:" + node, e);
        }
    }

    /**
     * A null node writes nothing. Each element starts on a new line, so a root with one child "a"
     * yields a newline, <tree text="root">, a newline, <tree text="a"/>, a newline and </tree>.
     */
    protected void renderInternal(Writer writer, TreeNode node) throws IOException {
        if (node == null)
            return;
        writer.write("\n<tree");
        TreeModel treeModel = node.getTreeModel();
        // Attributes come only from a DefaultTreeModel; any other model, or none, gives a bare
        // tree element. Each optional string attribute is left out when its value is null.
        if (treeModel != null && treeModel instanceof DefaultTreeModel) {
            DefaultTreeModel model = (DefaultTreeModel) treeModel;
            if (model.getName() != null) {
                writer.write(" text=\"" + AbstactWriterTreeRenderer.escape(model.getName()) + "\"");
            }
            if (model.getId() != null) {
                writer.write(" id=\"" + AbstactWriterTreeRenderer.escape(model.getId()) + "\"");
            }
            // Checkbox wins over radio, so at most one of the two is written.
            if (model.hasCheckbox()) {
                writer.write(" checkbox=\"true\"");
            } else if (model.hasRadio()) {
                writer.write(" radio=\"true\"");
            }
            // checked is written only alongside a checkbox or radio, so it is dropped when neither
            // is present.
            if ((model.hasCheckbox() || model.hasRadio()) && model.isChecked())
                writer.write(" checked=\"true\"");
            if (model.isDisabled())
                writer.write(" disabled=\"true\"");
            if (model.getAction() != null) {
                writer.write(" action=\"" + AbstactWriterTreeRenderer.escape(model.getAction()) + "\"");
            }
            if (model.getTarget() != null) {
                writer.write(" target=\"" + AbstactWriterTreeRenderer.escape(model.getTarget()) + "\"");
            }
            if (model.getSrc() != null) {
                writer.write(" src=\"" + AbstactWriterTreeRenderer.escape(model.getSrc()) + "\"");
            }
            if (model.getExtraValue() != null) {
                writer.write(" extraValue=\"" + AbstactWriterTreeRenderer.escape(model.getExtraValue()) + "\"");
            }

        }
        // A node with children is closed by an end tag after them; a childless node closes itself.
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
