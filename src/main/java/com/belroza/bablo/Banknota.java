package com.belroza.bablo;

import android.graphics.Bitmap;

/**
 * One kind of note: its nominal, its weight in the random pick and its image.
 */
public class Banknota {
	public int nominal;
	public Bitmap bitmap;
	int chance;
	
	public Banknota(int nominal, int chance, Bitmap bitmap){
		this.nominal = nominal;
		this.chance = chance;
		this.bitmap = bitmap;
	}
	
	public int getChance(){
		return chance;
	}
	
	public void Destroy(){
		bitmap = null;
	}
}
