/*
 * Base for the course hierarchy (CourseItem, then CourseInfo), holding a name, an id, a sub string
 * and a flag. Subclasses append this toString to their own.
 */
package com.baidu.acctbgbedu.main.info;

import java.io.Serializable;

/**
 * 域信息类
 *
 */
public class DomainItem implements Serializable {
    public String name;
    public String id;
    public String sub;
    public boolean flag;
    public DomainItem() {
        super();
        name = "";
        id = "";
        sub = "";
        flag = false;
    }

    public DomainItem(String _name, String _id, String _sub, boolean _flag) {
        super();
        name = _name;
        id = _id;
        sub = _sub;
        flag = _flag;
    }

    public String toString() {
        return "DomainInfo [ name=" + name + ", id=" + id + ", sub=" + sub + "]";
    }
}
