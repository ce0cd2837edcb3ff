package ru.cyrodor.gasstations.new_design.features.bonus_card.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.max

import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen

/**
 * Пользовательское представление сегментированного прогресс-бара с подписями и ползунком.
 */
class SegmentedProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {
    // цвета сегментов
    @ColorInt
    private var barColor: Int = BAR_COLOR

    @ColorInt
    private var barFillColor: Int = BAR_FILL_COLOR

    // усеченные значения скругления краев сегмента прогресс-бара
    private var barCornerSize: Float = BAR_CORNER_SIZE

    // стратегия отрисовки скругления краев сегментов прогресс-бара
    private var barCornerStrategy: BarCornerStrategy = BarCornerStrategy.ALL

    // массив радиусов скругления краев сегмента прогресс-бара: сколько скруглений, в том числе в каких углах
    private val barCorners: FloatArray = FloatArray(BAR_CORNERS_COUNT) { barCornerSize }

    // список сегментов
    private val _segments: MutableList<Segment> = mutableListOf()

    // список ширин сегментов (предвычисленное с учетом их весов)
    private lateinit var segmentWidths: FloatArray

    // вертикальный отступ между вертикально расположенными элементами
    private val verticalSpacing: Int = getIntDimen(R.dimen.dp8)

    // значение текущего прогресса
    private var progress: Float = 0f

    // текущий сегмент
    private var currentSegmentIndex: Int = 0

    // расстояние между сегментами
    private var segmentGap: Float = SEGMENT_GAP.dpToPx

    // высота бара
    private var barHeight: Float = BAR_HEIGHT.dpToPx

    // рисовать ли ползунок
    private var drawThumb: Boolean = DRAW_THUMB

    // размер ползунка
    private var thumbSize: Float = THUMB_SIZE.dpToPx

    // прямоугольная область сегмента
    private val segmentRect = RectF().apply { bottom = barHeight }

    // путь отрисовки сегмента
    private val segmentPath: Path = Path()

    // краска сегмента
    private val segmentPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    // краска для текста
    private val textPaint: TextPaint = TextPaint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    // прямоугольная область для измерения текста
    private val textRectBounds: Rect = Rect()

    // ширина всех сегментов
    private val segmentsWidth: Int get() = sumOfWidthsOfSegments.takeIf { it > 0 } ?: DEFAULT_WIDTH

    // предпочтительная максимальная высота всех описаний
    private val maxHeightOfDescription: Int get() = _segments.maxOfOrNull { getHeightOfDescription(it) } ?: 0

    // сумма ширин сегментов
    private val sumOfWidthsOfSegments: Int get() = _segments.sumOf { getMaxWidthOfDescription(it).toInt() }

    /**
     * Software layer: a shadow layer on a path, as the thumb uses, is not drawn by hardware
     * rendering on older API levels. The DIFFERENCE clips below also need API 18+ under hardware
     * rendering.
     */
    init {
        // отрисовка без аппаратного ускорения
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setupViewFromAttrs(attrs, defStyleAttr, defStyleRes)
    }

    // сеттер для сегментов
    fun setSegments(value: List<Segment>) {
        _segments.clear()
        _segments.addAll(value)
        invalidate()
        requestLayout()
    }

    // геттер для сегментов
    fun getSegments(): List<Segment> = _segments.toList()

    // сеттер для высоты бара
    fun setBarHeight(height: Float) {
        barHeight = height
        // Keeps the drawing rect's height in step with barHeight.
        segmentRect.bottom = height
        invalidate()
        requestLayout()
    }

    // сеттер для скругления сторон сегментов
    fun setAllBarCorners(cornerSize: Float, cornerStrategy: BarCornerStrategy) {
        // No relayout is needed because corners do not change size. The radii are refilled per
        // segment in onDraw.
        barCornerSize = cornerSize
        barCornerStrategy = cornerStrategy
        invalidate()
    }

    // сеттер для расстояния между сегментами
    fun setSegmentGap(gap: Float) {
        segmentGap = gap
        invalidate()
        requestLayout()
    }

    // сеттер для размера ползунка
    fun setThumbSize(size: Float) {
        thumbSize = size
        invalidate()
    }

    // сеттер для текущего прогресса текущего сегмента
    fun setProgressOfSegment(segmentIndex: Int, progress: Float) {
        currentSegmentIndex = segmentIndex
        this.progress = progress
        _segments.getOrNull(segmentIndex)?.let { s ->
            _segments[segmentIndex] = Segment(
                s.progressColor, s.progressDrawable, progress, s.backgroundColor, s.weight, s.descriptions, s.thumb
            )
        }
        invalidate()
    }

    /**
     * The width of the widest text is measured with each description's own text size. A null
     * or empty list gives 0.
     */
    private fun getMaxWidthOfDescription(segment: Segment): Float {
        val descriptions = segment.descriptions
        var result = 0f
        descriptions?.takeIf { it.isNotEmpty() }?.maxBy { textPaint.textSize = it.textSize; textPaint.measureText(it.text) }?.run {
            textPaint.textSize = textSize
            result = textPaint.measureText(text.toString())
        }

        return result
    }

    /**
     * Each description takes max(text height + spacing, icon height), and these are summed. Two
     * descriptions with 20 px text, 8 px spacing and a 24 px icon give 56. This call changes
     * textPaint.textSize.
     */
    private fun getHeightOfDescription(segment: Segment): Int =
        segment.descriptions?.sumOf {
            textPaint.textSize = it.textSize
            textPaint.getTextBounds(it.text, 0, it.text.length, textRectBounds)
            val labelHeight = textRectBounds.height() + verticalSpacing
            max(labelHeight, it.icon?.intrinsicHeight ?: 0)
        } ?: 0


    /**
     * Weights are fractions of the available width and are not normalised. Weights 0.25 and 0.75
     * on 400 give 100 and 300; weights summing to 0.5 leave half the width empty. If all weights
     * are zero, the width is split equally.
     */
    private fun calculateWidthsOfSegments(availableWidth: Float): FloatArray {
        val segmentWidths = FloatArray(_segments.size) { 0f }
        _segments.forEachIndexed { index, segment ->
            segmentWidths[index] = segment.weight * availableWidth
        }
        // если все веса нулевые
        if (segmentWidths.sum() == 0f) {
            for (i in segmentWidths.indices) {
                segmentWidths[i] = availableWidth / _segments.size
            }
        }

        return segmentWidths
    }

    // переопределим сам метод onMeasure для расчёта размера View
    // размер View складывается из ширины сегментов и высоты бара с описаниями, в пределах переданной спецификации
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Desired width is padding + gaps + the sum of each segment's widest description, or
        // DEFAULT_WIDTH when that sum is 0. The thumb is not included in either dimension.
        val paddingHorizontal = (paddingStart + paddingEnd)
        val gap = segmentGap * (_segments.size - 1)

        // вычисляем ширину
        val measuredWidth = View.resolveSizeAndState(
            (paddingHorizontal + gap + segmentsWidth).toInt(),
            widthMeasureSpec,
            0
        )

        // вычисляем высоту
        val measuredHeight = View.resolveSizeAndState(
            (paddingTop + paddingBottom + barHeight + maxHeightOfDescription).toInt(),
            heightMeasureSpec,
            0
        )

        // сохраняем пропорции
        segmentWidths = calculateWidthsOfSegments((measuredWidth and View.MEASURED_SIZE_MASK) - paddingHorizontal - gap)

        // чтобы изменения были применены
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    // после отработки onMeasure вызывается onDraw для фактической отрисовки вью
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Padding is applied before save, so the final restore undoes only the per-segment shifts
        // and clips, not the padding shift.
        canvas.translate(paddingStart.toFloat(), paddingTop.toFloat())
        canvas.save()
        // Segments are drawn one after another on a single canvas: each one draws at x = 0, then
        // the canvas is shifted right. Clips made by the thumb and by partial fills stay in force
        // until the final restore.
        _segments.forEachIndexed { index, segment ->
            updateSegmentCorners(index, barCornerSize, barCornerStrategy)
            // рисуем ползунок
            segment.thumb?.run {
                if (drawThumb) {
                    drawThumb(
                        canvas = canvas,
                        thumb = this,
                        phantomSegmentWidth = segmentWidths[index] * segment.progress / 100f,
                        y = barHeight / 2
                    )
                }
            }

            // рисуем сегмент
            drawSegment(canvas, segment, segmentWidths[index])

            // рисуем описания сегмента
            segment.descriptions?.takeIf { it.isNotEmpty() }?.run {
                // The save count is kept so that restoreToCount undoes every description shift,
                // even if drawing throws.
                val startAngle = canvas.save()
                try {
                    // Vertical shifts are not undone between descriptions. Each one is positioned
                    // below where the previous one's text baseline ended. Only the first also drops
                    // below the bar. Horizontal offsets are taken from the segment start.
                    var shiftX = 0f
                    forEachIndexed { innerIndex, description ->
                        textPaint.textSize = description.textSize
                        textPaint.color = description.textColor
                        // измеряем размеры текста
                        textPaint.getTextBounds(
                            /* text = */ description.text,
                            /* start = */ 0,
                            /* end = */ description.text.length,
                            /* bounds = */ textRectBounds
                        )

                        val textWidth = textRectBounds.width()
                        val iconWidth = description.icon?.intrinsicWidth?.plus(description.iconPadding) ?: 0f

                        // Only exactly Gravity.CENTER or Gravity.END move the block. Any other
                        // value, including START and CENTER_HORIZONTAL, leaves it at x = 0. For
                        // width 200, icon 24 + padding 8 and text 100: CENTER gives 34, END gives
                        // 68.
                        val translationX = when (description.gravity) {
                            Gravity.CENTER -> segmentWidths[index] / 2f - (iconWidth + textWidth) / 2f
                            Gravity.END -> segmentWidths[index] - (iconWidth + textWidth)
                            else -> 0f
                        }

                        val dx = translationX - shiftX
                        shiftX = translationX
                        canvas.translate(
                            dx,
                            (if (innerIndex == 0) barHeight else 0f) + verticalSpacing +
                                    if (description.icon == null) (textRectBounds.height().toFloat() - textRectBounds.bottom) else 0f
                        )

                        // рисуем иконку
                        description.icon?.run {
                            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            draw(canvas)
                            // в пределах единого холста
                            shiftX += intrinsicWidth + description.iconPadding
                            canvas.translate(
                                intrinsicWidth + description.iconPadding,
                                intrinsicHeight / 2.toFloat() + (textRectBounds.height() - textRectBounds.bottom) / 2f,
                            )
                        }

                        // рисуем текст
                        canvas.drawText(
                            /* text = */ description.text,
                            /* x = */ 0f,
                            /* y = */ 0f,
                            /* paint = */ textPaint
                        )
                    }
                } finally {
                    canvas.restoreToCount(startAngle)
                }
            }

            canvas.translate(segmentRect.right + segmentGap, 0f) // рисуем в один canvas и передвигаем его
        }

        // возвращаемся на предыдущий уровень
        canvas.restore()
    }

    /**
     * Three cases. Exactly NOT_STARTED paints the whole segment in backgroundColor. Exactly
     * COMPLETED paints the whole segment in progressColor or progressDrawable. Any other value,
     * including the default 0, paints a partial fill and then the background.
     */
    private fun drawSegment(canvas: Canvas, segment: Segment, segmentWidth: Float) {
        if (segment.progress != Segment.NOT_STARTED && segment.progress != Segment.COMPLETED) {
            // Partial fill from 0 to progress percent of the width, e.g. 40 on 200 px gives right
            // = 80. At progress 0 the fill has zero width.
            segmentRect.right = (segment.progress * segmentWidth) / 100f
            segmentPath.reset()
            segmentPath.addRoundRect(segmentRect, barCorners, Path.Direction.CW)
            // рисуем на текущем canvas залитую часть сегмента
            if (segment.progressDrawable != null) {
                segment.progressDrawable.setBounds(
                    /* left = */ segmentRect.left.toInt(),
                    /* top = */ segmentRect.top.toInt(),
                    /* right = */ segmentRect.right.toInt(),
                    /* bottom = */ segmentRect.bottom.toInt()
                )
                val gradientDrawable = segment.progressDrawable as? ShapeDrawable
                segment.progressDrawable.draw(canvas)
            } else {
                segmentPaint.color = segment.progressColor
                canvas.drawPath(segmentPath, segmentPaint)
            }

            //  вырезаем
            if (Build.VERSION.SDK_INT >= 26) {
                // The fill is clipped out so the full-width background drawn next shows only to
                // the right of it.
                canvas.clipOutPath(segmentPath)
            } else {
                // noinspection deprecation
                canvas.clipPath(segmentPath, Region.Op.DIFFERENCE)
            }
        }

        // возвращаемся на предыдущую ширину
        segmentRect.right = segmentWidth

        // рисуем на текущем canvas обычную часть сегмента
        if (segment.progress == Segment.COMPLETED) {
            if (segment.progressDrawable != null) {
                segment.progressDrawable.setBounds(
                    /* left = */ segmentRect.left.toInt(),
                    /* top = */ segmentRect.top.toInt(),
                    /* right = */ segmentRect.right.toInt(),
                    /* bottom = */ segmentRect.bottom.toInt()
                )
                segment.progressDrawable.draw(canvas)
                // A completed segment with a drawable is fully covered, so the background path is
                // skipped.
                return
            }
            segmentPaint.color = segment.progressColor
        } else {
            segmentPaint.color = segment.backgroundColor
        }
        segmentPath.reset()
        segmentPath.addRoundRect(segmentRect, barCorners, Path.Direction.CW)
        canvas.drawPath(segmentPath, segmentPaint)
    }

    // рисуем ползунок
    private fun drawThumb(canvas: Canvas, thumb: Segment.Thumb, phantomSegmentWidth: Float, y: Float) {
        // рисуем белый круг с тенью
        segmentPath.reset()
        // A white dot (radius 3.5 dp) with a shadow is drawn first, then clipped out. The
        // thumb-coloured circle drawn next leaves it visible as a centre dot.
        segmentPath.addCircle(phantomSegmentWidth, y, 3.5f.dpToPx, Path.Direction.CW)
        segmentPaint.run {
            color = Color.WHITE
            // задаем размытие, сдвиг и цвет тени
            setShadowLayer(7f, 0f, 2f.dpToPx, thumb.shadowColor)
            canvas.drawPath(segmentPath, this)
        }

        //  вырезаем этот круг из текущего Canvas
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutPath(segmentPath)
        } else {
            // noinspection deprecation
            canvas.clipPath(segmentPath, Region.Op.DIFFERENCE)
        }

        // рисуем круг с цветом, заданным в ползунке
        segmentPath.reset()
        // thumbSize is used as the radius, so the default 8 dp gives a 16 dp circle.
        segmentPath.addCircle(phantomSegmentWidth, y, thumbSize, Path.Direction.CW)
        segmentPaint.run {
            color = thumb.color
            // убираем тень
            clearShadowLayer()
            canvas.drawPath(segmentPath, segmentPaint)
        }

        // вырезаем круг ползунка из текущего Canvas
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutPath(segmentPath)
        } else {
            // noinspection deprecation
            canvas.clipPath(segmentPath, Region.Op.DIFFERENCE)
        }
    }

    // обновляет информацию о скруглении
    private fun updateSegmentCorners(segmentIndex: Int, cornerValue: Float, barCornerStrategy: BarCornerStrategy) {
        // для ONLY_SIDE: первый сегмент - левые углы скруглены, последний сегмент - правые углы скруглены, остальные - все прямые
        when (barCornerStrategy) {
            BarCornerStrategy.ALL -> {
                barCorners.fill(cornerValue)
            }

            BarCornerStrategy.ONLY_SIDE -> {
                when (segmentIndex) {
                    // левые углы скруглены
                    0 -> {
                        barCorners.fill(
                            element = cornerValue, // левые углы
                            fromIndex = 0,
                            toIndex = CORNERS_PAIR_COUNT
                        )

                        barCorners.fill(
                            element = 0f, // правые углы
                            fromIndex = CORNERS_PAIR_COUNT,
                            toIndex = CORNERS_PAIR_COUNT * 2
                        )

                        barCorners.fill(
                            element = 0f, // правые углы
                            fromIndex = CORNERS_PAIR_COUNT * 2,
                            toIndex = CORNERS_PAIR_COUNT * 3
                        )

                        barCorners.fill(
                            element = cornerValue, // левые углы
                            fromIndex = CORNERS_PAIR_COUNT * 3,
                            toIndex = barCorners.size
                        )
                    }

                    getSegments().lastIndex -> {
                        barCorners.fill(
                            element = 0f, // левые углы
                            fromIndex = 0,
                            toIndex = CORNERS_PAIR_COUNT
                        )

                        barCorners.fill(
                            element = cornerValue, // правые углы
                            fromIndex = CORNERS_PAIR_COUNT,
                            toIndex = CORNERS_PAIR_COUNT * 2
                        )

                        barCorners.fill(
                            element = cornerValue, // правые углы
                            fromIndex = CORNERS_PAIR_COUNT * 2,
                            toIndex = CORNERS_PAIR_COUNT * 3
                        )

                        barCorners.fill(
                            element = 0f, // левые углы
                            fromIndex = CORNERS_PAIR_COUNT * 3,
                            toIndex = barCorners.size
                        )
                    }

                    else -> {
                        barCorners.fill(0f)
                    }
                }
            }

            else -> Unit
        }
    }

    private fun setupViewFromAttrs(attrs: AttributeSet?, defStyleAttrs: Int, defStyleCustomRes: Int) {
        val typedArray = context.obtainStyledAttributes(
            /* set = */ attrs,
            /* attrs = */ R.styleable.SegmentedProgressView,
            /* defStyleAttr = */ defStyleAttrs,
            /* defStyleRes = */ defStyleCustomRes,
        )

        val segmentCount: Int
        val fillColor: Int
        try {
            // обновляем поля из своих стилей
            segmentCount = typedArray.getInt(R.styleable.SegmentedProgressView_segmentCount, SEGMENT_COUNT)

            // выбираем размеры
            segmentGap = typedArray.getDimension(R.styleable.SegmentedProgressView_segmentGap, SEGMENT_GAP.dpToPx)
            barHeight = typedArray.getDimension(R.styleable.SegmentedProgressView_barHeight, BAR_HEIGHT.dpToPx)
            segmentRect.bottom = barHeight

            // выбираем цвета
            barColor = typedArray.getColor(R.styleable.SegmentedProgressView_barColor, BAR_COLOR)
            fillColor = typedArray.getColor(R.styleable.SegmentedProgressView_barFillColor, BAR_FILL_COLOR)

            // задаем углы и стратегию их формирования
            barCornerSize = typedArray.getDimension(R.styleable.SegmentedProgressView_barCornersSize, BAR_CORNER_SIZE)
            // The stored int is used as an ordinal. The attribute's values must follow the enum's
            // declaration order, or this throws IndexOutOfBoundsException.
            barCornerStrategy = BarCornerStrategy.entries[
                    typedArray.getInt(R.styleable.SegmentedProgressView_barCornersStrategy, BarCornerStrategy.ALL.ordinal)
            ]

            // проверяем, нужно ли рисовать круг (бегунок) для прогресса
            drawThumb = typedArray.getBoolean(
                ru.cyrodor.gasstations.presentation.R.styleable.SegmentedProgressView_drawThumb,
                DRAW_THUMB
            )

            // устанавливаем размер ползунка
            thumbSize = typedArray.getDimension(R.styleable.SegmentedProgressView_thumbSize, THUMB_SIZE.dpToPx)

            // выбираем текущий пройденный сегмент
            currentSegmentIndex = typedArray.getInt(
                ru.cyrodor.gasstations.presentation.R.styleable.SegmentedProgressView_segmentIndex,
                0
            )
        } finally {
            // освобождаем TypedArray
            typedArray.recycle()
        }

        // Placeholder segments from attributes, coloured with the fill colour, with progress 0;
        // setSegments replaces them.
        setupSegments(segmentCount, fillColor)
    }

    // установка сегментов
    private fun setupSegments(count: Int, completedSegmentColor: Int) {
        _segments.clear()
        repeat(count) { _segments.add(Segment(progressColor = completedSegmentColor, backgroundColor = barColor)) }
    }

    // параметры сегмента
    class Segment(
        @ColorInt val progressColor: Int,
        val progressDrawable: Drawable? = null,
        // заполнение в процентах: NOT_STARTED - еще не начинался, COMPLETED - закончился, в противном случае заполнение частичное
        val progress: Float = 0f,
        @ColorInt val backgroundColor: Int = Color.WHITE,
        val weight: Float = 0f, // доля доступной ширины
        val descriptions: List<Description>? = null,
        val thumb: Thumb? = null, // ползунок
    ) {
        companion object {
            /**
             * progress is in percent and is compared by exact equality with these values.
             */
            const val NOT_STARTED = -1f
            const val COMPLETED = 100f
        }

        class Description(
            val text: String,
            val textSize: Float,
            @ColorInt val textColor: Int = Color.BLACK,
            // расположение внутри сегмента (текст относительно прямоугольника), по умолчанию START
            val gravity: Int = Gravity.START,
            // иконка
            val icon: Drawable? = null,
            val iconPadding: Float = 0f,
        )

        // ползунок сегмента
        class Thumb(
            @ColorInt val color: Int,
            @ColorInt val shadowColor: Int = Color.BLACK
        )
    }

    // значения по умолчанию
    private companion object {
        /**
         * Four corners, each with an x and a y radius.
         */
        private const val BAR_CORNERS_COUNT = 8
        /**
         * One corner's x and y radius, so each fill range covers one corner.
         */
        private const val CORNERS_PAIR_COUNT = 2

        val DEFAULT_WIDTH = 48f.dpToPx.toInt()

        /** Количество сегментов. */
        const val SEGMENT_COUNT = 2

        /** Цвет сегментов бара. */
        @ColorInt
        const val BAR_COLOR = Color.GRAY

        /** Цвет заполнения сегментов бара. */
        @ColorInt
        const val BAR_FILL_COLOR = Color.DKGRAY

        /** Усеченные значения скругления краев сегментов бара. */
        const val BAR_CORNER_SIZE = 0f

        /** Нужно ли рисовать ползунок. */
        const val DRAW_THUMB = true

        /** Размер ползунка. */
        const val THUMB_SIZE = 8f

        /** Расстояние между сегментами. */
        const val SEGMENT_GAP = 2f

        /** Высота бара. */
        const val BAR_HEIGHT = 8f
    }
}
