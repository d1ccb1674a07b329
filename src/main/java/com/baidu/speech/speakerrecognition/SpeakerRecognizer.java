/*
 * Runs voice sign-up and verification through one shared instance. tryVerify or trySignUp checks
 * the state, queues encoder setup on a background HandlerThread, replaces the Uploader and starts
 * a Recorder. Each recorded chunk is posted to the work thread, run through AudioEncoder, packed
 * with the user, product, session and stage into an UploadRequest, and uploaded. The Uploader
 * reports back as Messages on the main-looper handler, which stops recording on any upload error
 * and turns each message into a SpeakerRecognizerListener callback. setUserIdentity and
 * setProductID must be called before any try; phrases and the last returned MD5 stay in fields
 * between sessions.
 */
package com.baidu.speech.speakerrecognition;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.baidu.speech.speakerrecognition.upload.UploadError;
import com.baidu.speech.speakerrecognition.upload.UploadRequest;
import com.baidu.speech.speakerrecognition.upload.UploadResponse;
import com.baidu.speech.speakerrecognition.upload.Uploader;
import com.baidu.speech.speakerrecognition.record.AudioChunk;
import com.baidu.speech.speakerrecognition.record.Recorder;
import com.baidu.speech.speakerrecognition.record.RecorderListener;
import com.baidu.speech.speakerrecognition.publicutility.SpeechError;
import com.baidu.speech.speakerrecognition.publicutility.SpeechLogger;
import com.baidu.speech.speakerrecognition.utility.AudioEncoder;
import com.baidu.speech.speakerrecognition.utility.FileWriter2;
import com.baidu.speech.speakerrecognition.utility.PhraseProvider;
import com.baidu.speech.speakerrecognition.utility.ServerConfig;
import com.baidu.speech.speakerrecognition.utility.SpeechUtils;

import java.util.ArrayList;

public class SpeakerRecognizer {
	public static final int BAIDU_SPEECH_SUCCESS = 0;
	
	/**
	 * 1001 goes to listener.onError when the recorder fails or stops without the manual flag; 1002
	 * is returned by a try call while a recording runs.
	 */
	public static final int ERROR_RECORDER_UNAVAILABLE = 1001;
	public static final int ERROR_RECORDER_BUSY = 1002;
	
	/**
	 * Returned directly by trySignUp or tryVerify when a precondition fails, before the recorder
	 * is started.
	 */
	public static final int ERROR_USER_IDENTITY_NOT_SET = 2001;
	public static final int ERROR_PRODUCT_ID_NOT_SET = 2002;
	public static final int ERROR_INDEX_OUT_OF_BOUNDS = 2003;
	public static final int ERROR_SIGNUP_NOT_INITED = 2004;
	
	/**
	 * 21xx codes arrive as Message.what from sign-up uploads and 22xx codes from verify uploads.
	 * uiHandler also handles 2100 and 2200 as results and 2104 and 2204 as failures carrying
	 * server text; these four have no named constant.
	 */
	public static final int ERROR_SIGN_UP_NETWORK_CONNECT_ERROR = 2101;
	public static final int ERROR_SIGN_UP_RESPONSE_PARSE_ERROR = 2102;
	public static final int ERROR_SIGN_UP_HTTP_STATUS_ERROR = 2103;
	
	public static final int ERROR_VERIFY_NETWORK_CONNECT_ERROR = 2201;
	public static final int ERROR_VERIFY_RESPONSE_PARSE_ERROR = 2202;
	public static final int ERROR_VERIFY_HTTP_STATUS_ERROR = 2203;
	
	public static final int ERROR_SERVER_PARAM_INVALID = -3001;
	public static final int ERROR_SERVER_BACKEND_ERROR = -3002;
	public static final int ERROR_SERVER_SPEECH_QUALITY_ERROR = -3005;
	public static final int ERROR_SERVER_SPEECH_QUALITY2_ERROR = -3007;
	public static final int ERROR_SPEECH_TEXT_NOT_MATCH = -3009;
	
	private static SpeakerRecognizer instance;

	private Context context;
	/**
	 * Kept within 0 to 9 by setLuckyNumber and passed to PhraseProvider whenever sign-up or verify
	 * phrases are built.
	 */
	private int luckyNumber = 7;
	
	/**
	 * Target of every callback; it may be null, and each call site checks it.
	 */
	SpeakerRecognizerListener listener;
	/**
	 * uiHandler runs on the main looper and turns Uploader and record-finish messages into
	 * listener calls; workHandler runs on audioThread and encodes and uploads chunks one message
	 * at a time.
	 */
	Handler uiHandler;
	Handler workHandler;
	
	// singleton
	private SpeakerRecognizer(Context context, SpeakerRecognizerListener listener) {
		this.context = context;
		this.listener = listener;
		// Started here and quit only by releaseInstance, so an instance keeps one work thread for
		// its whole life.
		audioThread = new HandlerThread("audioEncodeThread"); //$NON-NLS-1$
		audioThread.start();

		encoder = new AudioEncoder();
		initHandlers();
	}

	private HandlerThread audioThread;
	AudioEncoder encoder;
	/**
	 * Read and written only by code running on the work thread; it tells the setup queued by
	 * startEncoder whether an earlier session left the encoder open.
	 */
	private boolean encoderActive;

	private void initHandlers() {
		uiHandler = new Handler(context.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				// On any sign-up or verify upload failure, including the server-reported 2104 and
				// 2204, the recorder is stopped with the manual flag before the second switch
				// tells the listener.
				switch (msg.what) {
				// 上传错误，停止录音
				case ERROR_SIGN_UP_NETWORK_CONNECT_ERROR:
				case ERROR_SIGN_UP_RESPONSE_PARSE_ERROR:
				case ERROR_SIGN_UP_HTTP_STATUS_ERROR:
				case 2104:
				case ERROR_VERIFY_NETWORK_CONNECT_ERROR:
				case ERROR_VERIFY_RESPONSE_PARSE_ERROR:
				case ERROR_VERIFY_HTTP_STATUS_ERROR:
				case 2204:
					if (recorder != null) {
						recorder.stop(true);
					}
					break;
				default:
					break;
				}
				
				switch (msg.what) {

				// 完成录音
				case 101:
					if (listener != null) {
						listener.onRecordFinish(SpeakerRecognizer.this);
					}
					break;
				// 开始上传
				case 102:
					// The request is the one the work thread built. isVerify picks which start
					// callback fires, and for sign-up the stage is recovered from its stage code.
					UploadRequest req = (UploadRequest) msg.obj;
					if (req.isVerify) {
						// verify stage
						if (listener != null) {
							listener.onVerifyStart(SpeakerRecognizer.this);
						}
					} else {
						int stage = SpeechUtils.codeToStage(req.stageCode);
						// sign up stage
						if (listener != null) {
							listener.onUploadSignUpAudioStart(SpeakerRecognizer.this, stage);
						}
					}
					break;
				case 2100:
					UploadResponse res = (UploadResponse) msg.obj;
					int stage = SpeechUtils.codeToStage(res.stageCode);
					// Successful sign-up and verify responses both overwrite cachedMD5, which
					// getCachedMD5 returns.
					cachedMD5 = res.md5;

					if (listener != null) {
						listener.onUploadSignUpAudioFinish(SpeakerRecognizer.this, stage, 
								new SpeechError(res.errorCode));
					}
					break;
				case 2200:
					UploadResponse res2 = (UploadResponse) msg.obj;
					cachedMD5 = res2.md5;
					if (listener != null) {
						listener.onVerifyComplete(SpeakerRecognizer.this, res2.verified, 
								new SpeechError(res2.errorCode));
					}
					break;

				// 返回结果错误
				case 2104:
					UploadError error = (UploadError)msg.obj;
					// A null error object falls back to stage code 0 and to the message code 2104
					// itself as the error code. The recognized text lets the caller show what the
					// server heard.
					int errorStage = SpeechUtils.codeToStage(error != null ? error.stageCode : 0);
					if (listener != null) {
						SpeechError speechError = new SpeechError(error != null ? error.errorCode : msg.what);
						// 把服务器返回的文本保存到recogStr
						if (error != null) {							
							speechError.recogStr = error.recognizedText;
						}
						listener.onUploadSignUpAudioFinish(SpeakerRecognizer.this, errorStage, speechError);
					}
					break;
				case 2204:
					UploadError verError = (UploadError) msg.obj;
					if (listener != null) {
						SpeechError speechError = new SpeechError(verError != null ? verError.errorCode : msg.what);
						// 把服务器返回的文本保存到recogStr
						if (verError != null) {							
							speechError.recogStr = verError.recognizedText;
						}
						listener.onVerifyComplete(SpeakerRecognizer.this, false, speechError);
					}
					break;				
				case ERROR_SIGN_UP_NETWORK_CONNECT_ERROR:
				case ERROR_SIGN_UP_RESPONSE_PARSE_ERROR:
					int netStage = SpeechUtils.codeToStage(((UploadError) msg.obj).stageCode);
					if (listener != null) {
						listener.onUploadSignUpAudioFinish(SpeakerRecognizer.this, 
								netStage, new SpeechError(msg.what));
					}
					break;
				case ERROR_SIGN_UP_HTTP_STATUS_ERROR:
					UploadError er = (UploadError) msg.obj;
					int sta = SpeechUtils.codeToStage(er.stageCode);
					if (listener != null) {
						listener.onUploadSignUpAudioFinish(SpeakerRecognizer.this, 
								sta, new SpeechError(er.httpStatus, 200));
					}
					break;
				case ERROR_VERIFY_NETWORK_CONNECT_ERROR:
				case ERROR_VERIFY_RESPONSE_PARSE_ERROR:
					if (listener != null) {
						listener.onVerifyComplete(SpeakerRecognizer.this, false, 
								new SpeechError(msg.what));
					}
					break;
				case ERROR_VERIFY_HTTP_STATUS_ERROR:
					UploadError errr = (UploadError) msg.obj;
					if (listener != null) {
						listener.onVerifyComplete(SpeakerRecognizer.this, false, 
								new SpeechError(errr.httpStatus, 200));
					}
					break;
				default:
					break;
				}
			}

		};

		workHandler = new Handler(audioThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Numbers the chunks of the current session starting from 1; startSession
					// resets it.
					frameCount++;
					AudioChunk ck = (AudioChunk) msg.obj;
					
					// The encoder takes 16-bit samples, so the sample count is half the byte
					// count: a 3200-byte chunk becomes 1600 shorts.
					encoder.mfeSendData(SpeechUtils.bytesToShorts(ck.data), ck.data.length / 2);
					SpeechLogger.logD("send bytes to mfe: " + ck.data.length ); //$NON-NLS-1$
					
					// At DEBUG or more verbose logging, the raw PCM and the encoded output are
					// written under the external storage "speaker" folder. The file names use the
					// first six characters of sessionId plus the stage or stage code, so sessionId
					// must have at least six characters.
					if(SpeechLogger.getLogLevel() <= Log.DEBUG) {
						FileWriter2 writer = new FileWriter2(Environment.getExternalStorageDirectory() + "/speaker/" + sessionId.substring(0,6) + "_" + msg.arg2 + ".pcm"); //$NON-NLS-1$ //$NON-NLS-2$
						writer.write(ck.data);
					}

					// The output buffer is five times the input byte count, for example 16000
					// bytes for a 3200-byte chunk; only the actualRecieved bytes the encoder
					// returns are encoded and sent.
					byte[] mfeBuffer = new byte[ck.data.length * 5];
					int actualRecieved = encoder.mfeGetCallbackData(mfeBuffer, ck.data.length * 5);
					SpeechLogger.logD("get bytes from mfe: " + actualRecieved ); //$NON-NLS-1$
					
					UploadRequest req = new UploadRequest();
					req.userId = userIdentity;
					req.productId = productId;
					req.sessionId = sessionId;
					// A negative index marks the final chunk: if the third chunk is last, index is
					// -3.
					req.index = ck.isLast == true ? -frameCount : frameCount;
					// arg2 holds the recorder stage. Values 0 to 2 mean a sign-up phrase and
					// VERIFY_STAGE means verification; any other value leaves text, stage code and
					// isVerify unset.
					if(msg.arg2 >= 0 && msg.arg2 < getSignUpStringCount()) {
						req.signUpSessionId = signUpSessionId;
						req.stageCode =  SpeechUtils.stageToCode(msg.arg2);
						req.text = getSignUpString(msg.arg2);
					} else if(msg.arg2 == Recorder.VERIFY_STAGE) {
						req.text = getVerifyString();
						req.isVerify = true;
					}
					req.audioData = SpeechUtils.encode(mfeBuffer, 0, actualRecieved);
					if(SpeechLogger.getLogLevel() <= Log.DEBUG) {
						FileWriter2 writer2 = new FileWriter2(Environment.getExternalStorageDirectory() + "/speaker/" + sessionId.substring(0,6) + "_" + req.stageCode + ".bv"); //$NON-NLS-1$ //$NON-NLS-2$
						writer2.write(req.audioData);
					}
					// Because this handler processes one message at a time, upload is called in
					// chunk order; results come back on uiHandler.
					uploader.upload(req);
					
					break;
				// Sent by onRecordFinish. It is queued behind the chunk messages, so the encoder
				// closes only after every earlier chunk has been encoded.
				case -1:
					stopEncoder();
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * Checks run in order: recorder busy, user identity, product id. The first failure is returned
	 * without touching the encoder or the uploader.
	 */
	private int startEncoder() {
		int ret = BAIDU_SPEECH_SUCCESS;
		if (recorder != null && recorder.isRecording()) {
			ret = ERROR_RECORDER_BUSY;
		} else if (userIdentity == null) {
			ret = ERROR_USER_IDENTITY_NOT_SET;
		} else if (productId == null) {
			ret = ERROR_PRODUCT_ID_NOT_SET;
		} else {
			// Set up on the work thread, after the chunks and the stop that an earlier session
			// queued there. An encoder still open from it is closed before it is set up again.
			workHandler.post(new Runnable() {
				@Override
				public void run() {
					if(encoderActive) {
						stopEncoder();
					}
					encoder.mfeSetParam(10, 0);
					encoder.mfeInit(16000, 4);
					encoder.mfeOpen();
					encoder.mfeStart();
					encoderActive = true;
				}
			});
			
			// A new Uploader bound to uiHandler is made for each attempt, and any earlier one is
			// cancelled first.
			if(uploader != null) {
				uploader.cancel();
			}
			uploader = new Uploader(context, uiHandler);
		}
		return ret;
	}

	/**
	 * Runs on the work thread, called from the -1 message and from encoder setup; it undoes start,
	 * open and init in reverse order.
	 */
	final void stopEncoder() {
		encoder.mfeStop();
		encoder.mfeClose();
		encoder.mfeExit();
		encoderActive = false;
	}

	Recorder recorder;

	/**
	 * byteCount sums chunk bytes for the 320000-byte cap; startSession resets both counters.
	 */
	int frameCount = 0;
	int byteCount = 0;

	private void startSession() {
		byteCount = 0;
		frameCount = 0;
		// The Recorder is reused across sessions after a reset, and a fresh listener is attached
		// each time.
		if (recorder == null) {
			recorder = new Recorder();
		} else {
			recorder.reset();
		}
		recorder.setListener(new RecorderListener() {

			@Override
			public void onError(int error) {
				if (listener != null) {
					listener.onError(SpeakerRecognizer.this, new SpeechError(ERROR_RECORDER_UNAVAILABLE));
				}
			}

			@Override
			public void onRecordFinish(Recorder recoder) {
				// 101 tells the listener recording finished, and -1, queued after the chunks,
				// closes the encoder.
				uiHandler.sendEmptyMessage(101);
				workHandler.obtainMessage(-1).sendToTarget();
			}

			@Override
			public void onAudioChunk(Recorder recoder, AudioChunk ck) {
				SpeechLogger.logV("call back size: " + ck.data.length ); //$NON-NLS-1$
				byteCount += ck.data.length;
				workHandler.obtainMessage(1, 0, recoder.stage, ck).sendToTarget();
				
				// 录音数据超过上限时自动结束
				if(byteCount > 320000) {
					recorder.stop(false);
				}
			}

			@Override
			public void onRecordStop(Recorder recoder, boolean isManual) {
				// A stop flagged as not manual is reported to the listener as
				// ERROR_RECORDER_UNAVAILABLE.
				if (!isManual && listener != null) {
					listener.onError(SpeakerRecognizer.this, new SpeechError(ERROR_RECORDER_UNAVAILABLE));
				}
			}
		});
	}

	String userIdentity;
	String productId;

	/**
	 * sessionId is new for each try, while signUpSessionId stays the same across the sign-up
	 * stages until resetSignUp.
	 */
	String sessionId;

	String signUpSessionId;
	private ArrayList<String> signUpStrings;
	private String verifyString;

	Uploader uploader;
	
	String cachedMD5;
	
	/**
	 * 获取已经初始化过的实例，如果之前没有初始化，将会创建新实例
	 * 
	 * @param context
	 *            application context
	 * @return 初始化过的实例
	 */
	public static synchronized SpeakerRecognizer getInstance(Context context, SpeakerRecognizerListener listener) {
		if (instance == null) {
			instance = new SpeakerRecognizer(context, listener);
		}
		return instance;
	}
	
	public static synchronized void releaseInstance() {
		if (instance != null) {
			// The next getInstance builds a new instance, with its own work thread, and the
			// listener given then.
			instance.audioThread.quit();
			instance = null;
		}
	}

	public void setUserIdentity(String userId) {
		userIdentity = userId;
	}

	public void setProductID(String proID) {
		productId = proID;
	}

	public int tryVerify() {
		int ret = startEncoder();
		if (ret != BAIDU_SPEECH_SUCCESS) {
			return ret;
		}
		// The session id is set before recording starts so the chunk requests built on the work
		// thread use it.
		sessionId = SpeechUtils.generateSessionId();
		startSession();
		if (listener != null) {
			listener.onRecordStart(SpeakerRecognizer.this);
		}
		recorder.stage = Recorder.VERIFY_STAGE;
		recorder.start();
		return BAIDU_SPEECH_SUCCESS;
	}

	public int trySignUp(int stage) {
		int ret = startEncoder();
		if (ret != BAIDU_SPEECH_SUCCESS) {
			return ret;
		}
		sessionId = SpeechUtils.generateSessionId();
		// Valid stages are 0 to 2 because getSignUpStringCount is fixed at 3. signUpStrings is set
		// by resetSignUp or lazily by getSignUpString.
		if (stage > getSignUpStringCount() - 1 || stage < 0) {
			return ERROR_INDEX_OUT_OF_BOUNDS;
		}
		if (signUpStrings == null || sessionId == null) {
			return ERROR_SIGNUP_NOT_INITED;
		}
		startSession();
		if (listener != null) {
			listener.onRecordStart(SpeakerRecognizer.this);
		}
		recorder.stage = stage;
		recorder.start();
		return BAIDU_SPEECH_SUCCESS;
	}

	/**
	 * Stops recording with the manual flag, cancels pending uploads and always tells the listener,
	 * even when nothing was running.
	 */
	public void cancelTry() {
		if (recorder != null) {
			recorder.stop(true);
		}
		if (uploader != null) {
			uploader.cancel();
		}
		if (listener != null) {
			listener.onCancel(SpeakerRecognizer.this);
		}
	}

	/**
	 * Ends the current recording with stop(false), the same call the size cap uses.
	 */
	public void finishedTry() {
		if (recorder != null) {
			recorder.stop(false);
		}
	}

	/**
	 * Starts a new sign-up series with a fresh signUpSessionId. The phrase list is the fixed first
	 * phrase followed by the phrases for luckyNumber.
	 */
	public void resetSignUp() {
		signUpSessionId = SpeechUtils.generateSessionId();
		signUpStrings = new ArrayList<String>();
		signUpStrings.add(PhraseProvider.firstSignUpPhrase());
		signUpStrings.addAll(PhraseProvider.signUpPhrases(luckyNumber));
	}

	public String getSignUpString(int stage) {
		// Stages past 2 return an empty string; otherwise the phrases are built on first use.
		if (stage > getSignUpStringCount() - 1) {
			return ""; //$NON-NLS-1$
		}
		if (signUpStrings == null) {
			resetSignUp();
		}
		return signUpStrings.get(stage);
	}

	public int getSignUpStringCount() {
		return 3;
	}
	
	
	/**
	 * Picks a new verify phrase for the current luckyNumber; getVerifyString builds one on first
	 * use.
	 */
	public void resetVerify() {
		verifyString = PhraseProvider.verifyPhrase(luckyNumber);
	}
	
	public String getVerifyString() {
		if(verifyString == null) {
			resetVerify();
		}
		return verifyString;
	}
	
	public void setLuckyNumber(int num) {
		// Values outside 0 to 9 are silently ignored. A new value takes effect at the next
		// resetSignUp or resetVerify.
		if(num < 0 || num > 9) {
			return;
		}
		luckyNumber = num;
	}
	
	public void setServerAddress(String address) {
		// Written to a static ServerConfig field, so the address outlives releaseInstance.
		ServerConfig.serverAddress = address;
	}
	
	public boolean isSigned(String userIdentity) {
		return false;
	}
	
	/**
	 * Null until a sign-up or verify upload succeeds.
	 */
	public String getCachedMD5() {
		return cachedMD5;
	}
	
}
