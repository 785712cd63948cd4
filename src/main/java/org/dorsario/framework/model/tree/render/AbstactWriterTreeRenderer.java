/*
 * Shared base for tree renderers that write an XML declaration followed by tree markup to a
 * Writer; subclasses supply renderInternal and reuse escape for attribute values.
 */
package org.dorsario.framework.model.tree.render;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dorsario.framework.i18n.EncodingContext;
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

public abstract class AbstactWriterTreeRenderer implements TreeRenderer {

    private static final Log log = LogFactory.getLog(AbstactWriterTreeRenderer.class);

    /**
     * I/O errors are logged and not rethrown, so a caller sees no failure and the writer may hold
     * only part of the output.
     */
    public void render(Writer writer, TreeNode node) {
        String encoding = EncodingContext.getCurrentEncoding();
        try {
            writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
            this.renderInternal(writer, node);
        } catch (IOException e) {
            log.error("rendering tree error. node:" + node, e);
        }
    }

    protected abstract void renderInternal(Writer writer, TreeNode node) throws IOException;

    /**
     * 属性值转义：&amp; &lt; &gt; &quot;
     */
    static String escape(String value) {
        // Ampersands must be replaced first: "a<b" becomes "a&lt;b", whereas replacing them last
        // would turn that into "a&amp;lt;b". The value must not be null.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}
