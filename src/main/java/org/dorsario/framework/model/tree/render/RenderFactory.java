/*
 * Hands out renderers: either the plain tree renderer or the one that puts radio buttons on leaf
 * nodes.
 */
package org.dorsario.framework.model.tree.render;

public class RenderFactory {

    public static TreeRenderer createTreeRenderer() {
        return new WriterTreeRenderer();
    }

    public static TreeRenderer createTreeRendererWithRadioForLeaf() {
        return new WriterTreeWithRadioForLeafRenderer();
    }
}
