/*
 * Stores an ad area's position and size, with -1 in any value marking it unset, both by default
 * and as the default passed to getFloat. A scale factor set through setModules is applied by the
 * getConverted methods, while the raw getters ignore it. isUsable checks that all four values are
 * non-negative.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.runtime.codec.support.StringDecoder;
import protect.strings.runtime.codec.support.StringDecryptor;

/**
 * 广告区域的位置与尺寸
 */
public class AreaSize implements Serializable{

    /**
     * The -1 default makes a fresh or partly parsed area fail isUsable.
     */
    private float posX = -1;
    private float posY = -1;
    private float width = -1;
    private float height = -1;

    // 换算系数，不大于0.01时返回原始值
    private float modulus = 0;

    public AreaSize(){

    }

    public AreaSize(JSONObject jsonObject){
        this.posX = JsonParserUtil.getFloat(StringDecryptor.decode(new byte[]{}, 19), jsonObject, -1f);
        this.posY = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 70), jsonObject, -1f);
        this.width = JsonParserUtil.getFloat(StringDecryptor.decode(new byte[]{}, 12), jsonObject, -1f);
        this.height = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 248), jsonObject, -1f);
    }

    private static final long serialVersionUID = -3049667683052040491L;

    public float getConvertedHeight() {
        if (modulus < 0.01){
            return height;
        }
        return height * modulus;
    }

    public float getConvertedWidth() {
        if (modulus <= 0.01){
            return width;
        }
        return width * modulus;
    }

    /**
     * Worked example: posX 100 with modulus 1.5 returns 150, while modulus 0.01 or the default 0
     * returns 100 unchanged.
     */
    public float getConvertedPosX() {
        if (modulus <= 0.01){
            return posX;
        }
        return posX * modulus;
    }

    public float getConvertedPosY() {
        if (modulus <= 0.01){
            return posY;
        }
        return posY * modulus;
    }

    public float getHeight() {
        return height;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Sets the factor for every getConverted method; 0.01 or less, including the default 0, leaves
     * converted widths and positions equal to the raw ones.
     */
    public void setModules(float modulus) {
        this.modulus = modulus;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public boolean isUsable() {
        // Zero passes, so an area at the origin or with zero size still counts as usable; only a
        // negative value, such as the -1 default, fails.
        if (posX < 0 || posY < 0 || height < 0 || width < 0) {
            return false;
        }
        return true;
    }
}
