/*
 * Plain mutable holder of a row's index and title, with public fields.
 */
package com.syreza.mathanimations;

//界面左侧ListView的数据结构
public class LevelInfo {
	public int index;
    public String title;
}
