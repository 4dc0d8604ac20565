/*
 * Reports whether the text recognition module is installed on the device and picks a module name
 * to match. isModuleAvailable asks ModuleVersions for the module's remote version under the SDK's
 * application context and counts any version above zero as installed. It keeps that answer in
 * moduleAvailable so later calls skip the lookup, and getModuleName builds on it. INSTANCE is a
 * shared instance, and equality between instances rests only on executor.
 */
package ocr.module;

import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import common.Equality;

import sdk.SdkContext;

import recognition.RecognizerOptions;

import modules.ModuleVersions;

public final class TextRecognitionModule implements RecognizerOptions {
   public static final TextRecognitionModule INSTANCE = new TextRecognitionModule();
   /**
    * Holds null until the first isModuleAvailable call, then the Boolean answer, which every later
    * call returns unchanged.
    */
   public final AtomicReference moduleAvailable = new AtomicReference();
   public final Executor executor = null;

   // Checks once whether the Latin text module is installed and caches the answer.
   public final boolean isModuleAvailable() {
      AtomicReference cached = this.moduleAvailable;
      if (cached.get() != null) {
         return ((Boolean)cached.get()).booleanValue();
      } else {
         boolean available;
         if (ModuleVersions.getRemoteVersion(SdkContext.getInstance().getApplicationContext(), "com.google.mlkit.dynamite.text.latin") > 0) {
            available = true;
         } else {
            available = false;
         }

         cached.set(available);
         return available;
      }
   }

   public final String getModuleName() {
      // An installed module (version above zero) gives text-recognition; otherwise the name is
      // play-services-mlkit-text-recognition.
      return true != this.isModuleAvailable() ? "play-services-mlkit-text-recognition" : "text-recognition";
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof TextRecognitionModule)) {
         return false;
      } else {
         TextRecognitionModule module = (TextRecognitionModule)other;
         return Equality.areEqual(this.executor, module.executor);
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the one field that equals compares, so instances that are equal also hash alike.
      return Arrays.hashCode(new Object[]{this.executor});
   }
}
