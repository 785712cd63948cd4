/*
 * Plain entity bean for the example. id stays null until it is set, and toString gives name(age),
 * e.g. Alice(30), which is the form the tests compare against.
 */
package org.dorsario.framework.example;

/**
 * 示例实体：人员
 */
public class Person {

    private Long id;

    private String name;

    private Integer age;

    /**
     * A no-argument constructor, so the bean can be created by reflection.
     */
    public Person() {
    }

    public Person(String name, Integer age) {
        this.name = name;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String toString() {
        return name + "(" + age + ")";
    }
}
