/*
 * Plain holder for one feedback category entry: an id, a display name, a count and the id of its
 * parent entry, all stored and returned as given.
 */
package com.norrilor.ccb.data.bean;

public class FeedBackEntity {

	private int Id;//	意见类型Id
	private String Name;//	意见类型名称
	private int OffCount;//	偏离统计数
	private int ParentId;//		父级Id

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public int getOffCount() {
		return OffCount;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOffCount(int offCount) {
		OffCount = offCount;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}
}
