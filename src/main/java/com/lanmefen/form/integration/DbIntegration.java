/*
 * Placeholders for creating, saving, loading, querying and updating business objects. In the code
 * shown, every method returns null or does nothing.
 */
package com.lanmefen.form.integration;

/**
 * 数据库的访问接口，主要用来进行用户数据的保存、修改和查询等
 * 返回的数据主要都是业务对象（JavaBean）
 */
public class DbIntegration {

	/**
	 * 生成一个业务对象实例，然后添加到数据库中
	 */
	public Object createDataObject() {
		return null;
	}
	
	/**
	 * 保存业务对象
	 */
	public void saveDataObject(Object object) {}
	
	/**
	 * 加载业务对象
	 */
	public Object loadDataObejct() {
		return null;
	}
	
	/**
	 * 根据条件查询业务对象，结果是业务对象的集合
	 */
	public Object queryDataObejct() {
		return null;
	}

	/**
	 * 更新业务对象
	 */
	public void updateDataObject(Object object) {}
	
}
