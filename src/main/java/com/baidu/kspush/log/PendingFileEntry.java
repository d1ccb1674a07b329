/*
 * Pairs a storage name and optional data with the byte form of the name that KsStorage.toNameBytes
 * produces when the entry is built.
 */
package com.baidu.kspush.log;

final class PendingFileEntry
{
	public String data;
	public String name;
	public byte[] nameBytes;

	PendingFileEntry(String name, String data)
	{
		this.name = name;
		this.data = data;
		this.nameBytes = KsStorage.toNameBytes(name);
	}
}
