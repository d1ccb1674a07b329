/*
 * Course data layered on DomainItem's name, id and sub. It adds lesson count, image, link and a
 * selection flag that callers can set, read or toggle.
 */
package com.baidu.acctbgbedu.main.info;

import java.io.Serializable;

/**
 * 课程信息类
 *
 */
public class CourseItem extends DomainItem implements Serializable {

    public int sum= 0;// 总课时
    public String extra;
    public String img;// 图片
    public String url;
    public boolean selected = false;
    public String desc;
    public String remark;
    // 隐藏课程
    public boolean hidden = false;
    // 所属领域
    public String domainId;
    public String domainName;
    // 分组标题行
    public boolean isPublic = false;

    /**
     * DomainItem's no-arg constructor has already run here. extra is left null.
     */
    public CourseItem() {
    	name = "";
        id = "";
        sub = "";
        sum= 0;// 总课时
        selected = false;
        desc= "";
        remark = "";
        img = "";
        url = "";
        hidden = false;
        domainId = "";
        domainName = "";
    }

    /**
     * DomainItem() runs first, and the given values then overwrite name, id and sub. desc, remark,
     * extra, domainId and domainName stay null with this constructor, unlike with the no-arg one.
     */
    public CourseItem(String _name, String _id, String _sub, int _sum,
                      String _img, String _url, boolean _selected) {
        name = _name;
        id = _id;
        sub = _sub;
        sum = _sum;
        selected = _selected;
        url = _url;
        img = _img;
    }

    public void setSelected(boolean selected) {
		this.selected = selected;
	}
    public boolean isSelected() {
		return selected;
	}
    
    public void toggleSelected() {
		selected = !selected;
	}
    
    /**
     * Appends DomainItem's toString, so name, id and sub appear twice.
     */
    @Override
    public String toString() {
        return "CourseInfo [ name=" + name + ", id=" + id +", sub=" + sub +
                ", sum=" + sum + ", img=" + img + ", url=" + url + "]" + super.toString();
    }
}
