/*
 * Text buffer collected under a name and tag, with the name's byte form and an uploaded flag that
 * starts false.
 */
package com.baidu.kspush.log;

final class StorageEntry
{
	public StringBuffer buffer;
	public String name;
	public byte[] nameBytes;
	public String tag;
	public Boolean uploaded = Boolean.valueOf(false);

	StorageEntry(String name, String tag)
	{
		this.buffer = new StringBuffer();
		this.tag = tag;
		this.name = name;
		this.nameBytes = KsStorage.toNameBytes(name);
	}
}
