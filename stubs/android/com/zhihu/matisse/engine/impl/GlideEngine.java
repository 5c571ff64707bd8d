/*
 * Stand-in for com.zhihu.matisse.engine.impl.GlideEngine: the Glide image engine the app hands to
 * the picker (unused by the system picker, see ImageEngine).
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
