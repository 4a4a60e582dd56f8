package com.lanmefen.form.integration;

/**
 * 相当于一个工作流适配器的概念
 *
 */
public class WfIntegration {
	
	/**
	 * 提交
	 */
	public void save(String taskid) {}
	
	/**
	 * 驳回
	 */
	public void reback(String taskid) {}

	/**
	 * 办理完成
	 */
	public void finish(String taskid) {}
}
