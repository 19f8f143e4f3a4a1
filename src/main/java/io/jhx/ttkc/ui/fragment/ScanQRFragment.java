/*
 * Camera use follows the fragment's visibility: onResume opens the camera and onPause releases it,
 * while the surface callbacks supply or withdraw the holder that the preview needs. The preview
 * starts only when both camera and holder exist, so whichever of openCamera and surfaceCreated
 * comes second starts it. Each preview frame is wrapped as a luminance source and handed to one
 * QRCodeReader. The first frame that decodes sets mDecoded, which shuts the camera and stops any
 * reopening or further decoding for the life of the fragment.
 */
package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.jhx.ttkc.R;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;

/**
 * Shows the back camera's preview and reads a QR code from its frames; the text read opens
 * ScanResultFragment.
 */
public class ScanQRFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;

    /**
     * Null whenever no camera is held; openCamera and releaseCamera are the only methods that
     * change it.
     */
    Camera mCamera;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed.
     */
    private SurfaceHolder mHolder;
    /**
     * Read once when the camera opens and used to size every frame handed to the decoder.
     */
    private int mPreviewWidth, mPreviewHeight;
    private final QRCodeReader mReader = new QRCodeReader();
    /**
     * One-way flag: once set, openCamera and onPreviewFrame return at once, so a later onResume
     * does not restart scanning.
     */
    private boolean mDecoded = false;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_scan_qr;
    }

    @Override
    public void initUI() {
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Frames are delivered as soon as the camera is open; the preview is shown once the surface
     * exists too.
     */
    private void openCamera() {
        if (mCamera != null || mDecoded) return;
        try {
            // With no argument this opens the first back-facing camera; a null result or a failed
            // open ends in the catch below.
            mCamera = Camera.open();
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            mCamera.setDisplayOrientation(displayOrientation());
            mCamera.setPreviewCallback(this);
            // Does nothing yet if the surface is not created; surfaceCreated then starts it.
            startPreview();
        } catch (Exception e) {
            LogUtil.e(e.toString());
            // Releasing here clears a half-opened camera, which would otherwise make the guard
            // above skip every later attempt.
            releaseCamera();
            theApp.showToast(R.string.scan_qr_camera_failed);
        }
    }

    /**
     * A back camera's sensor is mounted at 90 degrees to the screen's natural orientation.
     */
    private int displayOrientation() {
        int[] degrees = {0, 90, 180, 270};
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // rotation is an index from 0 to 3: index 0 gives 90, index 1 (90 degrees) gives 0, and
        // index 3 (270 degrees) gives (90 - 270 + 360) % 360 = 180; the added 360 keeps the value
        // non-negative.
        return (90 - degrees[rotation] + 360) % 360;
    }

    private void startPreview() {
        if (mCamera == null || mHolder == null) return;
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void releaseCamera() {
        if (mCamera == null) return;
        // The callback is cleared before stopping and releasing, so no frame reaches
        // onPreviewFrame for a released camera.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open and only the preview stops; the next surfaceCreated restarts it
        // through startPreview.
        mHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * data is an NV21 frame of the preview size; its first width*height bytes are the luminance.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDecoded || data == null) return;
        try {
            // The crop spans the whole frame and is not mirrored, so a code anywhere in view can
            // be found.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth, mPreviewHeight,
                    0, 0, mPreviewWidth, mPreviewHeight, false);
            // decode throws a ReaderException for a frame with no readable code, so most frames
            // end in the empty catch.
            String text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            onDecoded(text);
        } catch (ReaderException e) {
            // no QR code in this frame
        } finally {
            // Reset after every frame, whether or not a code was found, so no state from one frame
            // carries into the next decode.
            mReader.reset();
        }
    }

    private void onDecoded(String text) {
        LogUtil.d("ScanQRFragment.onDecoded " + text);
        // Set before the camera is released, so any frame still in flight is ignored.
        mDecoded = true;
        releaseCamera();
        getActivity().setResult(Activity.RESULT_OK);
        // The scanned text goes through createByScan, which keeps only what follows a '#'; this
        // screen then goes back.
        start(ScanResultFragment.createByScan(text));
        goBack();
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                goBack();
                break;
        }
    }
}
