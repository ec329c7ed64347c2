/*
 * Serializable image record carrying an ID, thumbnail and source paths, and a selection flag.
 */
package com.zenreno.store.imageshow;

import java.io.Serializable;

public class ImageItem implements Serializable{
	private static final long serialVersionUID = -7188270558443739436L;
	public String imageId;
	public String thumbnailPath;
	public String sourcePath;
	// 是否被选中
	public boolean isSelected = false;
}
