/*
 * Checks the XML written by the two tree renderers from RenderFactory for a small TreeNode tree
 * built from DefaultTreeModel values. The root sets every flag and link attribute and has two
 * leaves: one with radio and checked set, one with only checked set. The encoding stored in
 * EncodingContext goes into the XML declaration, and the After method clears it so that later
 * tests see the default. The expected strings show which attributes each renderer writes and how
 * it escapes markup characters.
 */
package org.dorsario.framework.model.tree;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.dorsario.framework.i18n.EncodingContext;
import org.dorsario.framework.model.tree.render.RenderFactory;
import org.dorsario.framework.model.tree.render.TreeRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RenderFactoryTest {

    private TreeNode root;

    @Before
    public void buildTree() {
        DefaultTreeModel top = model("root", "r");
        top.setCheckbox(true);
        top.setRadio(true);
        top.setChecked(true);
        top.setDisabled(true);
        top.setAction("open.do");
        top.setTarget("main");
        top.setSrc("root.png");
        top.setExtraValue("x");
        root = new TreeNode(top);
        DefaultTreeModel radio = model("a", "1");
        radio.setRadio(true);
        radio.setChecked(true);
        root.addChild(new TreeNode(radio));
        DefaultTreeModel plain = model("b", "2");
        plain.setChecked(true);
        root.addChild(new TreeNode(plain));
        // Every expected output produced while this is set declares GBK.
        EncodingContext.setCurrentEncoding("GBK");
    }

    @After
    public void resetEncoding() {
        EncodingContext.setCurrentEncoding(null);
    }

    private static DefaultTreeModel model(String name, String id) {
        DefaultTreeModel model = new DefaultTreeModel();
        model.setName(name);
        model.setId(id);
        return model;
    }

    private String render(TreeRenderer renderer) {
        StringWriter writer = new StringWriter();
        renderer.render(writer, root);
        return writer.toString();
    }

    @Test
    public void treeRendererWritesTheModelsAttributes() {
        // In this output, checked appears only on nodes that also have a checkbox or a radio, so
        // node b shows neither. The root shows checkbox but not its radio flag.
        assertEquals("<?xml version=\"1.0\" encoding=\"GBK\"?>\n"
                + "\n<tree text=\"root\" id=\"r\" checkbox=\"true\" checked=\"true\" disabled=\"true\""
                + " action=\"open.do\" target=\"main\" src=\"root.png\" extraValue=\"x\">"
                + "\n<tree text=\"a\" id=\"1\" radio=\"true\" checked=\"true\"/>"
                + "\n<tree text=\"b\" id=\"2\"/>"
                + "\n</tree>", render(RenderFactory.createTreeRenderer()));
        // Ampersand, angle brackets and double quotes in both the name and the action must come
        // out as XML entities.
        DefaultTreeModel marked = model("R&D <\"x\">", "1");
        marked.setAction("a.do?x=1&y=2");
        root = new TreeNode(marked);
        assertEquals("<?xml version=\"1.0\" encoding=\"GBK\"?>\n"
                + "\n<tree text=\"R&amp;D &lt;&quot;x&quot;&gt;\" id=\"1\" action=\"a.do?x=1&amp;y=2\"/>",
                render(RenderFactory.createTreeRenderer()));
    }

    @Test
    public void radioForLeafRendererPutsARadioOnEveryLeaf() {
        // This renderer drops the root's checkbox, checked and disabled flags. It gives both
        // leaves radio="true" checked="true", even node b, which never set radio.
        assertEquals("<?xml version=\"1.0\" encoding=\"GBK\"?>\n"
                + "\n<tree text=\"root\" id=\"r\" action=\"open.do\" target=\"main\" src=\"root.png\" extraValue=\"x\">"
                + "\n<tree text=\"a\" id=\"1\" radio=\"true\" checked=\"true\"/>"
                + "\n<tree text=\"b\" id=\"2\" radio=\"true\" checked=\"true\"/>"
                + "\n</tree>", render(RenderFactory.createTreeRendererWithRadioForLeaf()));
        // With no encoding set, the declaration falls back to UTF-8.
        EncodingContext.setCurrentEncoding(null);
        // A root without children counts as a leaf and gets a radio, with checked false because
        // its model never set it.
        root = new TreeNode(model("single & \"s\"", "s"));
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n<tree text=\"single &amp; &quot;s&quot;\" id=\"s\" radio=\"true\" checked=\"false\"/>",
                render(RenderFactory.createTreeRendererWithRadioForLeaf()));
    }
}
