/*
 * Holds one shader pair that a sprite batch can switch to so its regions draw in greyscale while
 * keeping their tint and alpha; it is compiled when the class is first used.
 */
package com.privodex.game.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Shaders for the sprite batch. lockedShader draws a region in grey, for what is still locked.
 */
public class Shaders {
    /**
     * The vertex stage passes colour and texture coordinates through; the fragment stage tints the
     * texel, then takes a weighted sum with the BT.601 luma weights, so pure red becomes grey
     * 0.299 and white stays 1, with alpha unchanged.
     */
    public static final ShaderProgram lockedShader = new ShaderProgram(
            "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "  v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "  v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "  gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "}\n",
            "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "  vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "  float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  gl_FragColor = vec4(grey, grey, grey, c.a);\n"
            + "}\n");
}
