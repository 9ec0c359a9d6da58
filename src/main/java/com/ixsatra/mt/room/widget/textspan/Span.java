/*
 * Assembles styled text for a TextView from a tree of nodes: a Span holds an ordered children
 * array whose elements are either nested Span nodes or plain objects, and buildInto walks that
 * tree depth-first, appending each plain child's toString() to one shared SpannableStringBuilder.
 * The Node factories pair a platform span object with children in a StyledNode. A StyledNode notes
 * the builder length before its children are appended and then attaches its span to exactly the
 * range they produced, so nested styles stack over overlapping ranges. TextNode supplies a single
 * leaf string, while ClickableNode and UrlSpanNode let a listener be attached to their span after
 * the tree is built. Calling toSpannable on the root yields the finished text.
 */
package com.ixsatra.mt.room.widget.textspan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.MaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.DrawableMarginSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.IconMarginSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.lang.reflect.Array;

/**
 * 用 {@link android.widget.TextView#setText(CharSequence)} 拼接各种Span
 */
public class Span {

    /**
     * Ordered content of this node, where null means no children; the array given to the
     * constructor is held as is rather than copied, so later changes to it by the caller show up
     * in the next build.
     */
    private Object[] children;

    Span(Object[] children) {
        this.children = children;
    }

    /**
     * Public entry point, needed because the constructor is package-private; the varargs array
     * becomes the node's children directly.
     */
    public static Span of(Object... children) {
        return new Span(children);
    }

    /**
     * Starts from an empty builder on each call, so the same tree can be built again and gives a
     * fresh Spannable each time.
     */
    Spannable toSpannable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        return buildInto(builder);
    }

    /**
     * Appends this node's content to the shared builder and returns that same builder rather than
     * a copy; subclasses override it to put their own span around the children or to append a
     * single text instead.
     */
    Spannable buildInto(SpannableStringBuilder builder) {
        if (children != null) {
            for (Object child : children) {
                // Nested nodes write into the same builder rather than a new one, which keeps
                // every recorded offset relative to the one final text.
                if (child instanceof Span) {
                    ((Span) child).buildInto(builder);
                } else {
                    // Any other child is turned into text with toString(), so numbers are accepted
                    // but spans already on a CharSequence child are dropped; elements are not
                    // null-checked, so every element must be non-null.
                    builder.append(child.toString());
                }
            }
        }
        return builder;
    }

    /**
     * Adds more children after the current ones and returns this node for chaining; null or empty
     * input leaves the node unchanged.
     */
    public Span append(Object... children) {
        if (children == null || children.length == 0) {
            return this;
        }
        // With no current children, the incoming array is adopted directly instead of being
        // copied.
        if (this.children == null || this.children.length == 0) {
            this.children = children;
            return this;
        }
        // Otherwise a new array of the combined length is filled with the old children followed by
        // the new ones, e.g. 2 existing plus 3 appended gives 5 in that order.
        Object[] newChildren = (Object[]) Array.newInstance(Object.class, this.children.length + children.length);
        System.arraycopy(this.children, 0, newChildren, 0, this.children.length);
        System.arraycopy(children, 0, newChildren, this.children.length, children.length);
        this.children = newChildren;
        return this;
    }

    /**
     * Base for styled nodes and home of the static factories; each factory creates its platform
     * span at once, so boxed arguments such as Integer or Float are unboxed at call time and must
     * be non-null.
     */
    static class Node extends Span {

        Node(Object[] children) {
            super(children);
        }

        //-------------------public start----------------------

        public static Node wrap(Object span, Object... children) {
            // Applies any span object, including one the other factories do not cover, over the
            // text the children produce.
            return new StyledNode(span, children);
        }

        //-------------------text span start----------------------

        public static Span text(String text) {
            // Returns a leaf rather than a Node, so it carries no span of its own and is meant to
            // be used as a child.
            return new TextNode(text);
        }

        //-------------------text span end----------------------

        //-------------------char style start----------------------

        public static Node style(Integer style, Object... children) {
            // The style value is one of the Typeface style constants; the next four factories fix
            // it to NORMAL, BOLD, ITALIC and BOLD_ITALIC.
            return new StyledNode(new StyleSpan(style), children);
        }

        public static Node plain(Object... children) {
            return new StyledNode(new StyleSpan(Typeface.NORMAL), children);
        }

        public static Node bold(Object... children) {
            return new StyledNode(new StyleSpan(Typeface.BOLD), children);
        }

        public static Node italic(Object... children) {
            return new StyledNode(new StyleSpan(Typeface.ITALIC), children);
        }

        public static Node boldItalic(Object... children) {
            return new StyledNode(new StyleSpan(Typeface.BOLD_ITALIC), children);
        }

        public static Node underline(Object... children) {
            return new StyledNode(new UnderlineSpan(), children);
        }

        public static Node typeface(String typeface, Object... children) {
            return new StyledNode(new TypefaceSpan(typeface), children);
        }

        public static Node sansSerif(Object... children) {
            // The family name is passed straight to TypefaceSpan; these three factories use the
            // generic system families.
            return typeface("sans-serif", children);
        }

        public static Node serif(Object... children) {
            return typeface("serif", children);
        }

        public static Node monospace(Object... children) {
            return typeface("monospace", children);
        }

        /**
         * 通过资源文件的style设置文字外观,包括大小和颜色
         *
         * @param appearance R.style里的样式: TextAppearance_*
         */
        public static Node textAppearance(Context context, Integer appearance, Object... children) {
            return new StyledNode(new TextAppearanceSpan(context, appearance), children);
        }

        public static Node superscript(Object... children) {
            return new StyledNode(new SuperscriptSpan(), children);
        }

        public static Node subscript(Object... children) {
            return new StyledNode(new SubscriptSpan(), children);
        }

        public static Node strikethrough(Object... children) {
            return new StyledNode(new StrikethroughSpan(), children);
        }

        public static Node scaleX(Float scale, Object... children) {
            // Scales glyph width only: 1f leaves the text unchanged and 2f doubles its horizontal
            // width.
            return new StyledNode(new ScaleXSpan(scale), children);
        }

        /**
         * 相对文字大小,以1f为水平线
         */
        public static Node relativeSize(Float scale, Object... children) {
            // Size is relative to the surrounding text, e.g. 1.5f draws the covered text at 150%
            // of the TextView's size.
            return new StyledNode(new RelativeSizeSpan(scale), children);
        }

        /**
         * 绝对文字大小
         */
        public static Node absoluteSize(Integer size, Object... children) {
            // Size in pixels; the next factory with dip set to true reads the same number as
            // density-independent pixels instead.
            return new StyledNode(new AbsoluteSizeSpan(size), children);
        }

        public static Node absoluteSizeWithDip(Integer size, Boolean dip, Object... children) {
            return new StyledNode(new AbsoluteSizeSpan(size, dip), children);
        }

        public static Node quote(Object... children) {
            return new StyledNode(new QuoteSpan(), children);
        }

        public static Node quoteColor(Integer color, Object... children) {
            return new StyledNode(new QuoteSpan(color), children);
        }

        public static Node maskFilter(MaskFilter maskFilter, Object... children) {
            return new StyledNode(new MaskFilterSpan(maskFilter), children);
        }

        public static Node leadingMargin(Integer every, Object... children) {
            // Indents every line of the covered paragraphs by the same amount, whereas
            // leadingMarginPair sets the first line and the remaining lines separately, e.g. 40
            // and 0 indent only the first line.
            return new StyledNode(new LeadingMarginSpan.Standard(every), children);
        }

        public static Node leadingMarginPair(Integer first, Integer rest, Object... children) {
            return new StyledNode(new LeadingMarginSpan.Standard(first, rest), children);
        }

        public static Node foregroundColor(Integer color, Object... children) {
            return new StyledNode(new ForegroundColorSpan(color), children);
        }

        public static Node backgroundColor(Integer color, Object... children) {
            return new StyledNode(new BackgroundColorSpan(color), children);
        }


        public static Node bullet(Object... children) {
            // Bullet, quote, leading-margin and alignment spans act on paragraphs rather than on
            // single characters, so the covered text is normally a whole line.
            return new StyledNode(new BulletSpan(), children);
        }

        public static Node bulletColor(Integer color, Object... children) {
            return new StyledNode(new BulletSpan(color), children);
        }

        /**
         * Gap is the space in pixels between bullet and text, and color is the bullet's fill
         * colour.
         */
        public static Node bulletWithGap(Integer gapWidth, Integer color, Object... children) {
            return new StyledNode(new BulletSpan(gapWidth, color), children);
        }

        public static Node alignment(Layout.Alignment align, Object... children) {
            return new StyledNode(new AlignmentSpan.Standard(align), children);
        }

        //-------------------char style end----------------------

        //-------------------image span start----------------------

        public static Node drawableMargin(Drawable drawable, Object... children) {
            // DrawableMarginSpan and IconMarginSpan draw the image in the leading margin beside
            // the paragraph instead of inline; the pad variants add space between the image and
            // the text.
            return new StyledNode(new DrawableMarginSpan(drawable), children);
        }

        public static Node drawableMarginWithPadding(Drawable drawable, Integer pad, Object... children) {
            return new StyledNode(new DrawableMarginSpan(drawable, pad), children);
        }

        public static Node iconMargin(Bitmap bitmap, Object... children) {
            return new StyledNode(new IconMarginSpan(bitmap), children);
        }

        public static Node iconMarginWithPadding(Bitmap bitmap, Integer pad, Object... children) {
            return new StyledNode(new IconMarginSpan(bitmap, pad), children);
        }

        public static Node image(Context context, Bitmap bitmap, Object... children) {
            // ImageSpan draws the image in place of the covered characters, so the children's text
            // is not shown but still sets how many characters the image replaces; the align
            // variants take an ImageSpan alignment constant such as ALIGN_BOTTOM or
            // ALIGN_BASELINE.
            return new StyledNode(new ImageSpan(context, bitmap), children);
        }

        public static Node imageWithAlignment(Context context, Bitmap bitmap, Integer align, Object... children) {
            return new StyledNode(new ImageSpan(context, bitmap, align), children);
        }

        public static Node drawableImage(Drawable drawable, Object... children) {
            return new StyledNode(new ImageSpan(drawable), children);
        }

        public static Node drawableImageWithAlignment(Drawable drawable, Integer align, Object... children) {
            return new StyledNode(new ImageSpan(drawable, align), children);
        }

        public static Node uriImage(Context context, Uri uri, Object... children) {
            return new StyledNode(new ImageSpan(context, uri), children);
        }

        public static Node uriImageWithAlignment(Context context, Uri uri, Integer align, Object... children) {
            return new StyledNode(new ImageSpan(context, uri, align), children);
        }

        public static Node resourceImage(Context context, Integer res, Object... children) {
            return new StyledNode(new ImageSpan(context, res), children);
        }

        public static Node resourceImageWithAlignment(Context context, Integer res, Integer align, Object... children) {
            return new StyledNode(new ImageSpan(context, res, align), children);
        }

        //-------------------image span end----------------------

        //-------------------click span start----------------------

        public static ClickableNode clickable(Object... children) {
            // Returns the concrete node type so that setClickListener can be chained on the
            // result.
            return new ClickableNode(children);
        }

        public static UrlSpanNode url(String url, Object... children) {
            return new UrlSpanNode(url, children);
        }

        //-------------------click span end----------------------

        //-------------------public end----------------------

        //-------------------private start----------------------

        static class TextNode extends Span {
            private final Object text;

            TextNode(Object text) {
                // Passes no children because buildInto is overridden to append only this text.
                super(null);
                this.text = text;
            }

            @Override
            Spannable buildInto(SpannableStringBuilder builder) {
                // A null text appends nothing rather than the word null.
                if (text != null) {
                    builder.append(text.toString());
                }
                return builder;
            }
        }

        static class StyledNode extends Node {
            protected final Object span;

            StyledNode(Object span, Object... children) {
                super(children);
                this.span = span;
            }

            @Override
            Spannable buildInto(SpannableStringBuilder builder) {
                // Offset where this node's text will begin, recorded before any child is appended.
                int start = builder.length();
                super.buildInto(builder);
                // The span covers only what the children just appended, e.g. "ab" already in the
                // builder and children adding "cd" gives the range 2 to 4. Inner nodes set their
                // spans first because they finish building first. INCLUSIVE_EXCLUSIVE styles text
                // later inserted at the start of the range but not text inserted at its end.
                builder.setSpan(span, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return builder;
            }
        }

        static class ClickableNode extends StyledNode {
            ClickableNode(Object... children) {
                // Each node creates its own span, so listeners on two clickable nodes do not
                // affect each other.
                super(new InternalClickableSpan(), children);
            }

            public ClickableNode setClickListener(ClickListener listener) {
                // The span field is final and set in the constructor to an InternalClickableSpan,
                // so this check only guards the cast.
                if (span instanceof InternalClickableSpan) {
                    ((InternalClickableSpan) span).listener = listener;
                }
                return this;
            }

            interface ClickListener {
                void onSpanClick(ClickableSpan span);
            }

            private static class InternalClickableSpan extends ClickableSpan {
                private ClickListener listener;

                @Override
                public void onClick(View view) {
                    // With no listener set, the click is ignored.
                    if (listener != null) {
                        listener.onSpanClick(this);
                    }
                }
            }
        }

        static class UrlSpanNode extends StyledNode {
            UrlSpanNode(String url, Object... children) {
                super(new InternalUrlSpan(url), children);
            }

            public UrlSpanNode setClickListener(UrlClickListener listener) {
                if (span instanceof InternalUrlSpan) {
                    ((InternalUrlSpan) span).listener = listener;
                }
                return this;
            }

            interface UrlClickListener {
                /**
                 * @return 是否继续执行默认的链接打开
                 */
                boolean onUrlClick(URLSpan span);
            }

            private static class InternalUrlSpan extends URLSpan {
                private UrlClickListener listener;

                InternalUrlSpan(String url) {
                    super(url);
                }

                @Override
                public void onClick(View view) {
                    // With no listener, or a listener that returns true, URLSpan opens the link as
                    // usual; returning false stops that default handling after the listener has
                    // run.
                    if (listener == null || listener.onUrlClick(this)) {
                        super.onClick(view);
                    }
                }
            }
        }

        //-------------------private end----------------------
    }
}
