/*
 * Stands in for libffmpeg-seek.so, the native frame decoder behind com.fentazo.swing.pro.ffmpeg.MainActivity,
 * which is outside code not in the tree. Built with Debian's libavformat/libavcodec/libswscale/libavutil.
 * Two independent slots: slot 0 = openFile, skipFrame, drawFrame; slot 1 = openFile1, skipFrame1, drawFrame1,
 * drawSingleFrame, drawSingleFrameSavedImage. Frames go to the Bitmap through its Java setPixels (no libjnigraphics).
 */
#include <jni.h>
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>
#include <libswscale/swscale.h>

typedef struct {
	AVFormatContext *fmt;
	AVCodecContext *dec;
	struct SwsContext *sws;
	AVFrame *frame;
	AVPacket *pkt;
	int stream, flushed;
} Slot;

static Slot slots[2];

static void closeSlot(Slot *s) {
	avcodec_free_context(&s->dec);
	avformat_close_input(&s->fmt);
	sws_freeContext(s->sws);
	av_frame_free(&s->frame);
	av_packet_free(&s->pkt);
	s->sws = NULL;
}

static void openSlot(JNIEnv *env, Slot *s, jstring jpath) {
	const AVCodec *codec;
	const char *path;
	int ok;
	closeSlot(s);
	if (jpath == NULL)
		return;
	path = (*env)->GetStringUTFChars(env, jpath, NULL);
	ok = avformat_open_input(&s->fmt, path, NULL, NULL) == 0
		&& avformat_find_stream_info(s->fmt, NULL) >= 0
		&& (s->stream = av_find_best_stream(s->fmt, AVMEDIA_TYPE_VIDEO, -1, -1, &codec, 0)) >= 0
		&& (s->dec = avcodec_alloc_context3(codec)) != NULL
		&& avcodec_parameters_to_context(s->dec, s->fmt->streams[s->stream]->codecpar) >= 0
		&& avcodec_open2(s->dec, codec, NULL) == 0;
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (!ok) {
		closeSlot(s);
		return;
	}
	s->frame = av_frame_alloc();
	s->pkt = av_packet_alloc();
	s->flushed = 0;
}

/* The next decoded frame of the slot, or NULL at end of file (or when no file is open). */
static AVFrame *nextFrame(Slot *s) {
	int r;
	if (s->dec == NULL)
		return NULL;
	while ((r = avcodec_receive_frame(s->dec, s->frame)) == AVERROR(EAGAIN)) {
		if (av_read_frame(s->fmt, s->pkt) < 0) {
			if (s->flushed)
				return NULL;
			s->flushed = 1;
			avcodec_send_packet(s->dec, NULL);
		} else {
			if (s->pkt->stream_index == s->stream)
				avcodec_send_packet(s->dec, s->pkt);
			av_packet_unref(s->pkt);
		}
	}
	return r == 0 ? s->frame : NULL;
}

static jint drawSlot(JNIEnv *env, Slot *s, jobject bitmap) {
	AVFrame *f = nextFrame(s);
	jclass cls;
	jint w, h;
	jintArray pixels;
	jint *dst;
	if (f == NULL)
		return -1;
	cls = (*env)->GetObjectClass(env, bitmap);
	w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
	h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
	s->sws = sws_getCachedContext(s->sws, f->width, f->height, f->format, w, h, AV_PIX_FMT_RGB32,
			SWS_BILINEAR, NULL, NULL, NULL);
	pixels = (*env)->NewIntArray(env, w * h);
	dst = (*env)->GetIntArrayElements(env, pixels, NULL);
	{
		uint8_t *planes[4] = { (uint8_t *) dst };
		int strides[4] = { w * 4 };
		sws_scale(s->sws, (const uint8_t * const *) f->data, f->linesize, 0, f->height, planes, strides);
	}
	(*env)->ReleaseIntArrayElements(env, pixels, dst, 0);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"),
			pixels, 0, w, 0, 0, w, h);
	(*env)->DeleteLocalRef(env, pixels);
	return 0;
}

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_fentazo_swing_pro_ffmpeg_MainActivity_##name

NATIVE(void, openFile)(JNIEnv *env, jclass c, jstring path) { openSlot(env, &slots[0], path); }
NATIVE(void, skipFrame)(JNIEnv *env, jclass c) { nextFrame(&slots[0]); }
NATIVE(jint, drawFrame)(JNIEnv *env, jclass c, jobject bitmap) { return drawSlot(env, &slots[0], bitmap); }
NATIVE(void, openFile1)(JNIEnv *env, jclass c, jstring path) { openSlot(env, &slots[1], path); }
NATIVE(void, skipFrame1)(JNIEnv *env, jclass c) { nextFrame(&slots[1]); }
NATIVE(jint, drawFrame1)(JNIEnv *env, jclass c, jobject bitmap) { return drawSlot(env, &slots[1], bitmap); }
NATIVE(jint, drawSingleFrame)(JNIEnv *env, jclass c, jobject bitmap) { return drawSlot(env, &slots[1], bitmap); }
NATIVE(jint, drawSingleFrameSavedImage)(JNIEnv *env, jclass c, jobject bitmap) { return drawSlot(env, &slots[1], bitmap); }
