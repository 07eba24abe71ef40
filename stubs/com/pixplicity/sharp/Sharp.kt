// Stand-in for pixplicity Sharp's com.pixplicity.sharp.Sharp (no registry serves Sharp): a small SVG renderer.
// It reads the svg size and view box, groups, and path/rect/circle/ellipse/line/polyline/polygon elements with
// their fill, stroke, opacity and transform (attributes or style), and leaves out defs, gradients, text and images.
// Each read of drawable renders once, through the element listener, into a SharpDrawable.
package com.pixplicity.sharp

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.Xml
import androidx.core.graphics.PathParser
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser

class Sharp private constructor(svg: String) {
    private class Shape(val id: String?, val path: Path, val fill: Paint?, val stroke: Paint?)

    private class Style(
        val fill: Int?,
        val stroke: Int?,
        val strokeWidth: Float,
        val opacity: Float,
        val fillOpacity: Float,
        val strokeOpacity: Float,
        val matrix: Matrix,
        val id: String?,
    )

    private val shapes = ArrayList<Shape>()
    private val viewBox = RectF()
    private val size = RectF()
    private var listener: OnSvgElementListener? = null

    init {
        parse(svg)
    }

    fun setOnElementListener(listener: OnSvgElementListener?) {
        this.listener = listener
    }

    /** Renders the SVG on each read: the listener sees every element and may change its paint. */
    val drawable: SharpDrawable
        get() {
            val canvas = Canvas()
            val bounds = RectF(size)
            listener?.onSvgStart(canvas, bounds)
            val operations = ArrayList<Pair<Path, Paint>>()
            for (shape in shapes) {
                for (source in listOfNotNull(shape.fill, shape.stroke)) {
                    val paint = Paint(source)
                    val elementBounds = RectF().also { shape.path.computeBounds(it, true) }
                    val element = listener?.onSvgElement(shape.id, shape.path, elementBounds, canvas, bounds, paint)
                        ?: shape.path
                    operations += element to paint
                    listener?.onSvgElementDrawn(shape.id, element, canvas, paint)
                }
            }
            listener?.onSvgEnd(canvas, bounds)
            return SharpDrawable(RectF(viewBox), RectF(size), operations)
        }

    private fun parse(svg: String) {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(svg))
        val styles = ArrayDeque<Style>()
        var skipDepth = 0
        var sawRoot = false
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    val name = parser.name.substringAfter(':')
                    if (skipDepth > 0 || name in SKIPPED) {
                        skipDepth++
                    } else {
                        val attrs = attributes(parser)
                        val parent = styles.lastOrNull()
                        if (name == "svg" && !sawRoot) {
                            sawRoot = true
                            readRoot(attrs)
                        }
                        val style = styleOf(attrs, parent)
                        styles.addLast(style)
                        buildPath(name, attrs)?.let { path ->
                            path.transform(style.matrix)
                            shapes += Shape(attrs["id"] ?: style.id, path, fillPaint(style), strokePaint(style))
                        }
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (skipDepth > 0) skipDepth-- else styles.removeLastOrNull()
                }
            }
            event = parser.next()
        }
        require(sawRoot) { "Not an SVG document" }
    }

    private fun attributes(parser: XmlPullParser): Map<String, String> {
        val attrs = LinkedHashMap<String, String>()
        for (i in 0 until parser.attributeCount) {
            attrs[parser.getAttributeName(i).substringAfter(':')] = parser.getAttributeValue(i)
        }
        // Declarations in style win over presentation attributes.
        attrs["style"]?.split(';')?.forEach { declaration ->
            val key = declaration.substringBefore(':', "").trim()
            val value = declaration.substringAfter(':', "").trim()
            if (key.isNotEmpty() && value.isNotEmpty()) attrs[key] = value
        }
        return attrs
    }

    private fun readRoot(attrs: Map<String, String>) {
        val box = attrs["viewBox"]?.let(::numbers)
        val width = attrs["width"]?.let(::length)
        val height = attrs["height"]?.let(::length)
        if (box != null && box.size == 4) {
            viewBox.set(box[0], box[1], box[0] + box[2], box[1] + box[3])
        } else {
            viewBox.set(0f, 0f, width ?: 0f, height ?: 0f)
        }
        size.set(0f, 0f, width ?: viewBox.width(), height ?: viewBox.height())
    }

    private fun styleOf(attrs: Map<String, String>, parent: Style?): Style {
        val matrix = Matrix(parent?.matrix ?: Matrix())
        attrs["transform"]?.let { matrix.preConcat(transform(it)) }
        return Style(
            fill = attrs["fill"]?.let(::color) ?: parent?.fill ?: Color.BLACK,
            stroke = attrs["stroke"]?.let(::color) ?: parent?.stroke,
            strokeWidth = attrs["stroke-width"]?.let(::length) ?: parent?.strokeWidth ?: 1f,
            opacity = (attrs["opacity"]?.toFloatOrNull() ?: 1f) * (parent?.opacity ?: 1f),
            fillOpacity = attrs["fill-opacity"]?.toFloatOrNull() ?: parent?.fillOpacity ?: 1f,
            strokeOpacity = attrs["stroke-opacity"]?.toFloatOrNull() ?: parent?.strokeOpacity ?: 1f,
            matrix = matrix,
            id = attrs["id"] ?: parent?.id,
        )
    }

    private fun fillPaint(style: Style): Paint? {
        val color = style.fill ?: return null
        if (color == NONE) return null
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.FILL
            this.color = color
            alpha = (Color.alpha(color) * style.opacity * style.fillOpacity).toInt().coerceIn(0, 255)
        }
    }

    private fun strokePaint(style: Style): Paint? {
        val color = style.stroke ?: return null
        if (color == NONE || style.strokeWidth <= 0f) return null
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.STROKE
            this.color = color
            strokeWidth = style.strokeWidth
            alpha = (Color.alpha(color) * style.opacity * style.strokeOpacity).toInt().coerceIn(0, 255)
        }
    }

    private fun buildPath(name: String, a: Map<String, String>): Path? {
        fun f(key: String) = a[key]?.let(::length) ?: 0f
        return when (name) {
            "path" -> a["d"]?.let { PathParser.createPathFromPathData(it) }
            "rect" -> Path().apply {
                val rect = RectF(f("x"), f("y"), f("x") + f("width"), f("y") + f("height"))
                val rx = a["rx"]?.let(::length) ?: a["ry"]?.let(::length) ?: 0f
                val ry = a["ry"]?.let(::length) ?: rx
                if (rx > 0f || ry > 0f) addRoundRect(rect, rx, ry, Path.Direction.CW) else addRect(rect, Path.Direction.CW)
            }
            "circle" -> Path().apply { addCircle(f("cx"), f("cy"), f("r"), Path.Direction.CW) }
            "ellipse" -> Path().apply {
                addOval(RectF(f("cx") - f("rx"), f("cy") - f("ry"), f("cx") + f("rx"), f("cy") + f("ry")), Path.Direction.CW)
            }
            "line" -> Path().apply {
                moveTo(f("x1"), f("y1"))
                lineTo(f("x2"), f("y2"))
            }
            "polyline", "polygon" -> {
                val points = numbers(a["points"] ?: return null)
                if (points.size < 2) return null
                Path().apply {
                    moveTo(points[0], points[1])
                    for (i in 2 until points.size - 1 step 2) lineTo(points[i], points[i + 1])
                    if (name == "polygon") close()
                }
            }
            else -> null
        }
    }

    private fun transform(text: String): Matrix {
        val result = Matrix()
        TRANSFORM.findAll(text).forEach { match ->
            val v = numbers(match.groupValues[2])
            val m = Matrix()
            when (match.groupValues[1]) {
                "matrix" -> if (v.size == 6) m.setValues(floatArrayOf(v[0], v[2], v[4], v[1], v[3], v[5], 0f, 0f, 1f))
                "translate" -> m.setTranslate(v.getOrElse(0) { 0f }, v.getOrElse(1) { 0f })
                "scale" -> m.setScale(v.getOrElse(0) { 1f }, v.getOrElse(1) { v.getOrElse(0) { 1f } })
                "rotate" -> if (v.size >= 3) m.setRotate(v[0], v[1], v[2]) else m.setRotate(v.getOrElse(0) { 0f })
                "skewX" -> m.setSkew(Math.tan(Math.toRadians(v.getOrElse(0) { 0f }.toDouble())).toFloat(), 0f)
                "skewY" -> m.setSkew(0f, Math.tan(Math.toRadians(v.getOrElse(0) { 0f }.toDouble())).toFloat())
            }
            result.preConcat(m)
        }
        return result
    }

    private fun color(text: String): Int? {
        val value = text.trim()
        return when {
            value == "none" || value == "transparent" -> NONE
            value.startsWith("url(") || value == "currentColor" || value == "inherit" -> null
            value.startsWith("#") && value.length == 4 ->
                Color.rgb(hex(value[1]) * 17, hex(value[2]) * 17, hex(value[3]) * 17)
            value.startsWith("rgb(") -> numbers(value.substring(4).trimEnd(')')).let {
                if (it.size == 3) Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) else null
            }
            else -> try {
                Color.parseColor(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    private fun hex(c: Char) = Character.digit(c, 16).coerceAtLeast(0)

    private fun length(text: String): Float? = NUMBER.find(text)?.value?.toFloatOrNull()

    private fun numbers(text: String): List<Float> = NUMBER.findAll(text).mapNotNull { it.value.toFloatOrNull() }.toList()

    companion object {
        /** Marks "no paint" (fill="none"); never a real color here, as fully transparent black has no use. */
        private const val NONE = 0
        private val SKIPPED = setOf("defs", "clipPath", "mask", "linearGradient", "radialGradient", "pattern",
            "symbol", "style", "title", "desc", "metadata", "text", "image", "filter")
        private val NUMBER = Regex("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?")
        private val TRANSFORM = Regex("(matrix|translate|scale|rotate|skewX|skewY)\\s*\\(([^)]*)\\)")

        /** Reads a raw resource (an .svg file). Throws when it can't be read or is not an SVG document. */
        @JvmStatic
        fun loadResource(resources: Resources, resId: Int): Sharp =
            resources.openRawResource(resId).use { Sharp(it.readBytes().toString(Charsets.UTF_8)) }

        /** Throws when svg is null or not an SVG document. */
        @JvmStatic
        fun loadString(svg: String?): Sharp = Sharp(requireNotNull(svg) { "No SVG text" })
    }
}
