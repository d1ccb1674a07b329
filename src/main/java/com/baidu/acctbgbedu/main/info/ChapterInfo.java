/*
 * One chapter entry. sum and progress are kept as strings that default to "0", and the other
 * fields default to "".
 */
package com.baidu.acctbgbedu.main.info;

import java.io.Serializable;

public class ChapterInfo implements Serializable{

    public ChapterInfo() {
        name="";
        id="";
        sub="";
        sum="0";
        progress="0";
        courseId="";
        courseName="";
    }

    public String name;
    public String id;
    public String sub;
    public String sum;
    public String progress;
    public String courseId;
    public String courseName;

    /**
     * The label reads "DomainInfo", so check the field list to tell a printed chapter apart from a
     * DomainItem.
     */
    public String toString() {
        return "DomainInfo [ name=" + name + ", id=" + id + ", sub=" + sub +",courseid" + courseId+",coursename="+courseName+",progress="+progress+",sum="+sum+ "]";
    }
}
