/*
 * A Drawable that paints a contact icon, clipped to its box: an optional background fill (oval or
 * rectangle), a themed image looked up by key, and centred text on top. draw() passes the
 * drawable's bounds to drawIcon, which callers can also call directly with their own rectangle, a
 * circular flag for the image and a percentage offset. The paints are created on first draw, so
 * each setter stores its value in a field and also pushes it to any paint that already exists. The
 * loaded image is cached together with the size and circular flag it was loaded for, and reset()
 * drops it when the key or the text colour changes.
 */
package com.seldezo.contacts.profiles;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.seldezo.core.images.ThemedImages;
import com.seldezo.util.StringUtils;

public class ProfileIconDrawable
  extends Drawable
{
  private static final int NO_COLOR = -1;
  /**
   * The text's target height is the icon's shorter side divided by this ratio; for example, a 56
   * px icon gives a 20 px target.
   */
  private static final float TEXT_SIZE_RATIO = 2.8F;
  private boolean circular;
  private int alpha;
  private int backgroundColor;
  private TextPaint textPaint;
  private Paint fillPaint;
  private CharSequence text;
  private Typeface typeface;
  private int textStyle;
  private int color;
  private ColorFilter colorFilter;
  private Drawable image;
  /**
   * The size the cached image was loaded for: 0 when there is none, and -1 after a failed load,
   * which stops drawImage from retrying until reset().
   */
  private int imageSize;
  /**
   * The circular flag the cached image was loaded with.
   */
  private boolean previousCircle;
  private String imageKey;
  
  public ProfileIconDrawable()
  {
    // The text paint and the image are still null at this point, so only the alpha field is set.
    setAlpha(255);
  }
  

  /**
   * Clears the cached image and the failed-load marker, so the next drawImage loads the image
   * again.
   */
  private void reset()
  {
    image = null;
    imageSize = 0;
    previousCircle = false;
  }
  
  public void setCircular(boolean circular) {
    this.circular = circular;
  }
  
  public void setTextColor(int color) {
    this.color = color;
    setPaintColor(textPaint, color);
    // The image is loaded in the text colour, so a new colour forces a reload.
    reset();
  }
  
  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    // The plain Drawable path always draws a non-circular image with no offset.
    drawIcon(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom, false, 0, 0);
  }
  
  @Override
  public int getIntrinsicWidth() {
    return 0;
  }
  
  @Override
  public int getIntrinsicHeight() {
    return 0;
  }
  
  @Override
  public int getAlpha() {
    return alpha;
  }
  
  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
  
  @Override
  public boolean isStateful() {
    return false;
  }
  
  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
    applyAlpha(textPaint, alpha);
    if (image != null) {
      image.setAlpha(alpha);
    }
  }
  
  @Override
  public void setColorFilter(ColorFilter cf) {
    colorFilter = cf;
    applyColorFilter(textPaint, cf);
    if (image != null) {
      image.setColorFilter(cf);
    }
  }
  
  public void setText(CharSequence text) {
    this.text = text;
  }
  
  public void setImageKey(String imageKey) {
    // If compareNullSafe reports the keys as equal, the cached image and any failed-load marker
    // are kept.
    if (StringUtils.compareNullSafe(this.imageKey, imageKey) == 0) {
      return;
    }
    this.imageKey = imageKey;
    reset();
  }
  

  private static void setPaintColor(TextPaint paint, int color)
  {
    if (paint == null) {
      return;
    }
    paint.setColor(color);
  }
  
  public void setTypeface(Typeface typeface, int textStyle) {
    this.typeface = typeface;
    this.textStyle = textStyle;
    applyTypeface(textPaint, typeface, textStyle);
  }
  
  public void setBackgroundColor(int color) {
    backgroundColor = color;
    // Before the first draw there is no fillPaint yet; drawIcon copies backgroundColor into it
    // when it creates it.
    applyPaintColor(fillPaint, color);
  }
  
  public void drawIcon(Canvas canvas, float left, float top, float right, float bottom, boolean imageCircular, int imageXPercent, int imageYPercent) {
    float width = right - left;
    float height = bottom - top;
    canvas.save();
    canvas.translate(left, top);
    canvas.clipRect(0.0F, 0.0F, width, height);
    
    // A background colour of 0 skips the fill entirely. Otherwise the fill paint is created on
    // first use with the stored colour.
    if (backgroundColor != 0) {
      if (fillPaint == null) {
        fillPaint = new Paint(1);
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        applyPaintColor(fillPaint, backgroundColor);
      }
      if (circular) {
        canvas.drawOval(new RectF(0.0F, 0.0F, width, height), fillPaint);
      }
      else {
        canvas.drawRect(0.0F, 0.0F, width, height, fillPaint);
      }
    }
    
    // For a box of 0.1 px or less in either direction, the image and text are skipped; the
    // background and clip still apply.
    if ((width > 0.1F) && (height > 0.1F))
    {
      float iconSize = Math.min(width, height);
      // The offset is a percentage of the shorter side and moves both the image and the text. For
      // example, in a 40x60 box with imageXPercent 25, the shift is 10 px to the right.
      float offsetX = imageXPercent * iconSize / 100.0F;
      float offsetY = imageYPercent * iconSize / 100.0F;
      canvas.translate(offsetX, offsetY);
      
      drawImage(canvas, width, height, imageCircular);
      drawText(canvas, width, height);
    }
    canvas.restore();
  }
  
  private void drawImage(Canvas canvas, float width, float height, boolean circular)
  {
    if ((imageKey == null) || (imageSize == -1)) {
      return;
    }
    // A circular image is requested at size 0, so its cache does not depend on the box. A square
    // image is requested at the box's shorter side, truncated to an int.
    int size = circular ? 0 : Math.min((int)width, (int)height);
    // A change in the circular flag or the requested size drops the cached image; for example,
    // resizing from 48 to 64 causes a reload.
    if ((previousCircle != circular) || (imageSize != size)) {
      image = null;
      imageSize = 0;
    }
    if (image == null) {
      if (!circular) {
        image = ThemedImages.loadIconWithSize(imageKey, null, size, color);
      }
      else {
        image = ThemedImages.loadIconWithSize(imageKey, null, 0, color);
      }
      if (image == null) {
        // Marks the failure, so later draws skip loading until the key or colour changes.
        imageSize = -1;
        return;
      }
      imageSize = size;
      previousCircle = circular;
      // A freshly loaded image gets the current alpha and filter, because setAlpha and
      // setColorFilter only reach an image that existed when they were called.
      image.setAlpha(alpha);
      image.setColorFilter(colorFilter);
    }
    
    int iwidth = image.getIntrinsicWidth();
    int iheight = image.getIntrinsicHeight();
    
    // An image without an intrinsic size is stretched to fill the whole box.
    if ((iwidth < 1) || (iheight < 1)) {
      iwidth = (int)width;
      iheight = (int)height;
    }
    else {
      // Scale the image to fit inside the box while keeping its aspect ratio
      float ratio = Math.min(width / iwidth, height / iheight);
      iwidth = (int)(iwidth * ratio);
      iheight = (int)(iheight * ratio);
    }
    
    canvas.save();
    // Centres the scaled image. For example, a 100x50 image in a 40x40 box scales by min(0.4, 0.8)
    // = 0.4 to 40x20 and is shifted by (0, 10).
    canvas.translate((width - iwidth) / 2.0F, (height - iheight) / 2.0F);
    image.setBounds(0, 0, iwidth, iheight);
    image.draw(canvas);
    canvas.restore();
  }
  
  private void drawText(Canvas canvas, float width, float height) {
    if (text == null) {
      return;
    }
    if (textPaint == null) {
      // Built on first use with all the stored settings, since setters called earlier had no paint
      // to apply to.
      textPaint = new TextPaint(1);
      textPaint.setDither(true);
      textPaint.setAntiAlias(true);
      applyTypeface(textPaint, typeface, textStyle);
      setPaintColor(textPaint, color);
      applyAlpha(textPaint, alpha);
      applyColorFilter(textPaint, colorFilter);
    }
    // Measures at a reference size of 10, then scales so that size plus descent matches the target
    // height. For example, with a 20 px target and a descent of 2.5 at size 10, the result is 12.5
    // * 20 / 10 = 25.
    textPaint.setTextSize(10.0F);
    float targetHeight = Math.min(width, height) / TEXT_SIZE_RATIO;
    float textSize = (textPaint.getTextSize() + textPaint.getFontMetrics().descent) * targetHeight / textPaint.getTextSize();
    textPaint.setTextSize(textSize);
    textPaint.setTextAlign(Paint.Align.CENTER);
    Rect textBounds = new Rect();
    String displayText = text.toString();
    textPaint.getTextBounds(displayText, 0, displayText.length(), textBounds);
    // The baseline is shifted by half of the glyph bounds' top plus bottom, so the drawn glyphs
    // are centred rather than the font's line box. For example, bounds from -14 to 0 put the
    // baseline at height/2 + 7.
    canvas.drawText(displayText, 0, displayText.length(), width / 2.0F, height / 2.0F - (textBounds.top + textBounds.bottom) / 2.0F, textPaint);
  }
  
  // Fakes the bold and italic parts of the style that the resolved typeface does not provide
  private static void applyTypeface(TextPaint paint, Typeface typeface, int style)
  {
    if (paint == null) {
      return;
    }
    if (style > 0) {
      Typeface styled;
      if (typeface == null) {
        styled = Typeface.defaultFromStyle(style);
      }
      else {
        styled = Typeface.create(typeface, style);
      }
      paint.setTypeface(styled);
      // Holds the requested style bits that the resolved typeface lacks; bit 1 is Typeface.BOLD
      // and bit 2 is ITALIC. For example, a request for 3 with a bold-only typeface gives ~1 & 3 =
      // 2, so the text is skewed but not fake-bolded.
      int missing = ~(styled != null ? styled.getStyle() : 0) & style;
      paint.setFakeBoldText((missing & 1) != 0);
      paint.setTextSkewX((missing & 2) != 0 ? -0.25F : 0.0F);
      return;
    }
    // A style of 0 or less clears any faking left from an earlier call and uses the typeface as
    // given.
    paint.setFakeBoldText(false);
    paint.setTextSkewX(0.0F);
    paint.setTypeface(typeface);
  }
  
  private static void applyAlpha(TextPaint paint, int alpha)
  {
    if (paint == null) {
      return;
    }
    paint.setAlpha(alpha);
  }
  
  private static void applyColorFilter(TextPaint paint, ColorFilter cf) {
    if (paint == null) {
      return;
    }
    paint.setColorFilter(cf);
  }
  
  private static void applyPaintColor(Paint paint, int color)
  {
    if (paint == null) {
      return;
    }
    paint.setColor(color);
  }
}
