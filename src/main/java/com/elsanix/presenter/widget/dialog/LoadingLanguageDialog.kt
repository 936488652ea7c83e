/*
 * Downloads the language archive for one locale code with PRDownloader and shows its percentage
 * and a loading, failed or success state in a dialog that touches outside cannot close. On
 * completion it extracts the index entry next to the archive inside an Rx Completable and saves
 * the locale and both paths in preferences. After a short delay it reinitialises Storage and asks
 * the host activity to open the main screen. The listener callbacks, the Rx chain and the view all
 * share the status, progress and disposable fields. onDismiss cancels the download and
 * onDestroyView disposes the pending Rx work.
 */
package com.elsanix.presenter.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.elsanix.App
import com.elsanix.R
import com.elsanix.data.Storage
import com.elsanix.data.cdn.DownloadStatus
import com.elsanix.data.cdn.DownloadUtils
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.utils.appPreferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.elsanix.data.extensions.withSchedulers
import io.reist.sklad.utils.FileUtils
import org.zeroturnaround.zip.ZipUtil
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Expects newInstance to supply the locale code, and its host activity must implement
 * MainControllerCallbacks for the final navigation to work.
 */
class LoadingLanguageDialog : DialogFragment() {

    companion object {
        private const val KEY_LOCALE_CODE   = "locale_code"
        private const val KEY_SUCCESS       = "success"
        private const val KEY_PERCENTAGE    = "percentage"
        private const val KEY_DOWNLOAD_URL  = "download_uri"
        private const val KEY_DESTINATION_URL = "destination_uri"
        private const val KEY_DOWNLOAD_REFERENCE = "download_reference"

        /**
         * The locale code goes into the arguments because onViewCreated reads it with a non-null
         * assertion, so an instance built without this factory throws there.
         */
        fun newInstance(localeCode: String): LoadingLanguageDialog {
            return LoadingLanguageDialog().also {
                it.arguments = Bundle().apply { putString(KEY_LOCALE_CODE, localeCode) }
            }
        }
    }

    /**
     * The default is replaced by the argument value in onViewCreated before any download starts.
     */
    var code: String = "en"
    /**
     * Last percentage set through progress(), from 0 to 100, saved and restored across recreation.
     */
    private var progress: Int = 0

    /**
     * This is downloadDir plus fileName, the same path PRDownloader writes to, so the unpack step
     * and clear() both act on the downloaded archive.
     */
    var destinationPath: String? = null
    /**
     * -1 means no download has been started, and onDismiss skips cancelling in that case.
     */
    private var downloadId: Int = -1
    /**
     * Holds the unpack chain at first and then the success timer, so onDestroyView disposes
     * whichever one is current.
     */
    private var disposable: Disposable? = null
    private var status: DownloadStatus = DownloadStatus.LOADING

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_popup_loader, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        code = arguments!!.getString(KEY_LOCALE_CODE)

        // After recreation the saved path and percentage are restored, falling back to the same
        // path a fresh start computes.
        if (savedInstanceState != null) {
            destinationPath = savedInstanceState.getString(
                    KEY_DESTINATION_URL,
                    "${DownloadUtils.downloadDir(context!!)}/${DownloadUtils.fileName(context!!, code)}")

            downloadId = savedInstanceState.getInt(KEY_DOWNLOAD_REFERENCE, -1)
            progress = savedInstanceState.getInt(KEY_PERCENTAGE, 0)
        } else {
            progress = 0;
            destinationPath = "${DownloadUtils.downloadDir(context!!)}/${DownloadUtils.fileName(context!!, code)}"
        }

        // A request is built and started on every view creation, and the returned id replaces any
        // restored one.
        downloadId = PRDownloader.download(
                DownloadUtils.downloadUrl(context!!, code), DownloadUtils.downloadDir(context!!), DownloadUtils.fileName(context!!, code))
                .build()
                .setOnStartOrResumeListener(object : OnStartOrResumeListener {
                    override fun onStartOrResume() {
                        status = DownloadStatus.LOADING
                        updateStatus()
                    }
                })
                .setOnPauseListener(object : OnPauseListener {
                    // Pausing leaves the status and percentage as they are.
                    override fun onPause() {
                    }
                })
                .setOnCancelListener(object : OnCancelListener {
                    override fun onCancel() {
                        status = DownloadStatus.FAILED
                        updateStatus()
                    }
                })
                .setOnProgressListener(object : OnProgressListener {
                    override fun onProgress(progress: Progress?) {
                        // the download covers up to 95%, unpacking takes the rest
                        val percentage =  Math.round(progress!!.currentBytes.toDouble() / progress.totalBytes.toDouble() * 95.0).toInt()
                        this@LoadingLanguageDialog.progress(percentage)
                    }

                })
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        // If the fragment is already detached, nothing is extracted and the
                        // preferences are left unchanged.
                        val context = this@LoadingLanguageDialog.context?.applicationContext ?: return
                        disposable = Completable.fromCallable {
                            val zipFile = File(destinationPath)
                            // index.dat is written into the archive's own directory.
                            val indexFile = File(zipFile.parent, "index.dat")
                            // Any extraction or preference failure deletes the archive and
                            // rethrows, which sends the chain to the error branch that shows
                            // FAILED.
                            try {
                                progress(98)
                                ZipUtil.unpackEntry(zipFile, "data/index.dat", indexFile)
                                App.appPreferences().setLocaleCode(code, zipFile.path, indexFile.path)
                                progress(100)
                            } catch (e: Exception) {
                                FileUtils.deleteFile(zipFile)
                                throw e
                            }

                            // Completable ignores this value; only normal return or an exception
                            // matters.
                            return@fromCallable null
                        }
                                .withSchedulers()
                                .subscribe({
                                    status = DownloadStatus.SUCCESS
                                    updateStatus()
                                    // Waits 300 ms so the success state is on screen before
                                    // dismissing, and this replaces the finished unpack
                                    // subscription.
                                    disposable = Single.timer(300, TimeUnit.MILLISECONDS)
                                            .withSchedulers()
                                            .subscribe(Consumer {
                                                // The context check skips the dismiss and navigation
                                                // when the fragment has detached during the delay.
                                                if (this@LoadingLanguageDialog.context != null) {
                                                    this@LoadingLanguageDialog.dialog.dismiss()
                                                    // Uses the application context captured when the
                                                    // download completed, not the fragment's.
                                                    Storage.getInstance(context).reinit()
                                                    if (activity != null) {
                                                        (activity as MainControllerCallbacks).openMain()
                                                    }
                                                }
                                            }, Consumer { error ->
                                                error.printStackTrace()
                                            })
                                }, { error ->
                                    error.printStackTrace()
                                    status = DownloadStatus.FAILED
                                    updateStatus()
                                })
                    }

                    // A failed download shows FAILED and deletes whatever part of the archive was
                    // written.
                    override fun onError(error: com.downloader.Error) {
                        status = DownloadStatus.FAILED
                        updateStatus()
                        clear()
                    }
                })

        // Draws the initial LOADING state before any listener fires.
        updateStatus()
    }

    /**
     * The field is written right away, and the text is set later on the view's own thread, so
     * calls from the unpack callable are safe for the view. Because the posted block reads the
     * field when it runs, quick calls with 98 and then 100 may both show 100. With no view, only
     * the field changes.
     */
    fun progress(percent: Int) {
        this.progress = percent
        val progressText = view?.findViewById<TextView>(R.id.progressText)
        progressText?.post {
            val progressText = this.view?.findViewById<TextView>(R.id.progressText)
            progressText?.text = progress.toString()
        }
    }

    fun updateStatus() {
        // Calls made before the view exists or after it is gone change nothing on screen.
        val view = view ?: return
        when (status) {
            DownloadStatus.WAITING, DownloadStatus.LOADING -> {
                view.findViewById<ImageView>(R.id.statusImage)?.visibility = View.GONE
                view.findViewById<FrameLayout>(R.id.statusProgress)?.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.statusTitle)?.text = getString(R.string.loading_setting_wait)
            }
            DownloadStatus.FAILED -> {
                view.findViewById<ImageView>(R.id.statusImage)?.visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.statusImage)?.setImageResource(R.drawable.ic_loading_status_failed)
                view.findViewById<FrameLayout>(R.id.statusProgress)?.visibility = View.GONE
                view.findViewById<TextView>(R.id.statusTitle)?.text = getString(R.string.system_popup_fail)
            }
            DownloadStatus.SUCCESS -> {
                view.findViewById<ImageView>(R.id.statusImage)?.visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.statusImage)?.setImageResource(R.drawable.ic_loading_status_success)
                view.findViewById<FrameLayout>(R.id.statusProgress)?.visibility = View.GONE
                view.findViewById<TextView>(R.id.statusTitle)?.text = getString(R.string.system_popup_success)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Cancels only when an id was set; after a successful run this comes after the download
        // has finished.
        if (downloadId != -1) {
            PRDownloader.cancel(downloadId)
        }
    }

    override fun onDestroyView() {
        // Stops the unpack or timer so no callback reaches the view after it has been destroyed.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_DESTINATION_URL, destinationPath)
        outState.putInt(KEY_DOWNLOAD_REFERENCE, downloadId)
        // onViewCreated takes the locale code from the arguments, not from this saved copy.
        outState.putString(KEY_LOCALE_CODE, code)
        outState.putInt(KEY_PERCENTAGE, progress)
    }

    /**
     * Removes only the archive at destinationPath, not an extracted index.dat.
     */
    fun clear() {
        if (destinationPath != null) {
            File(destinationPath!!).delete()
        }
    }

}
