/*
 * Single method that gives the code string a variable wrapper exposes.
 */
package com.lanmefen.form.global;

/**
 * 类成员变量的包装类都实现了该接口
 */
public interface VariantInterface {
    public String getCodeString();
}
