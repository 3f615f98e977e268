/*
 * Plain holder for one hot keyword: its display name and the type code of what it searches.
 */
package com.norrilor.ccb.data.bean;

public class HotKeyEntity {

	private String Name;//	名称
	private int TargetType;//	搜索目标类型

	public String getName() {
		return Name;
	}

	public int getTargetType() {
		return TargetType;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setTargetType(int targetType) {
		TargetType = targetType;
	}
}
