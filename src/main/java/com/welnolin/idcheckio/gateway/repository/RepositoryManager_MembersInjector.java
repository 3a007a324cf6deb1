/*
 * Fills the dependency fields of an existing RepositoryManager: injectMembers pulls one value from
 * each of five providers and writes it straight into the matching field. The instance must already
 * be constructed, so these fields are still unset while its constructor runs and are filled only
 * once injectMembers is called. The static inject methods each set one field and can be called on
 * their own, for example in tests.
 */
package com.welnolin.idcheckio.gateway.repository;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RepositoryManager_MembersInjector implements MembersInjector<RepositoryManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<LivenessRepository> livenessRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  public RepositoryManager_MembersInjector(Provider<Context> contextProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<LivenessRepository> livenessRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.livenessRepositoryProvider = livenessRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; the arguments reach the
   * constructor in the same order.
   */
  public static MembersInjector<RepositoryManager> create(Provider<Context> contextProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<LivenessRepository> livenessRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    return new RepositoryManager_MembersInjector(contextProvider, 
        fileRepositoryProvider, documentRepositoryProvider, livenessRepositoryProvider, taskRepositoryProvider);
  }

  @Override
  public void injectMembers(RepositoryManager instance) {
    // Fields are set in the fixed order context, file, document, liveness, task, and each
    // provider's get() runs anew on every injection, so a second call can put in different objects
    // if those providers are unscoped.
    injectContext(instance, contextProvider.get());
    injectFileRepository(instance, fileRepositoryProvider.get());
    injectDocumentRepository(instance, documentRepositoryProvider.get());
    injectLivenessRepository(instance, livenessRepositoryProvider.get());
    injectTaskRepository(instance, taskRepositoryProvider.get());
  }

  /**
   * Writes the field directly, which needs RepositoryManager.context to be visible from this
   * package rather than private.
   */
  public static void injectContext(RepositoryManager instance, Context context) {
    instance.context = context;
  }

  public static void injectFileRepository(RepositoryManager instance,
      FileRepository fileRepository) {
    instance.fileRepository = fileRepository;
  }

  public static void injectDocumentRepository(RepositoryManager instance,
      DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }

  public static void injectLivenessRepository(RepositoryManager instance,
      LivenessRepository livenessRepository) {
    instance.livenessRepository = livenessRepository;
  }

  public static void injectTaskRepository(RepositoryManager instance,
      TaskRepository taskRepository) {
    instance.taskRepository = taskRepository;
  }
}
