/*
 * Mutable bean that TreeNode holds as the data of one node. The booleans start false and the
 * strings start null, so a model with only name and id set, as the example builds it, leaves every
 * other field unset.
 */
package org.dorsario.framework.model.tree;

/**
 * 默认树节点模型：名称、id、复选框/单选框、选中、禁用、动作、目标、图标和附加值
 */
public class DefaultTreeModel implements TreeModel {

    private String name;

    private String id;

    private boolean checkbox;

    private boolean radio;

    private boolean checked;

    private boolean disabled;

    private String action;

    private String target;

    private String src;

    private String extraValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean hasCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }

    /**
     * Checkbox and radio are separate flags, and nothing here stops both from being set.
     */
    public boolean hasRadio() {
        return radio;
    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    /**
     * checked and disabled are kept on their own, even when neither checkbox nor radio is set.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }
}
