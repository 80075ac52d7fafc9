package org.eclipse.bpmn2;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Task Common</b></em>'.
 * Attributes common to every kind of task (description, deadlines, assignment, notifications).
 * <!-- end-user-doc -->
 *
 * @generated
 */
public interface TaskCommon extends TaskAcompanhamentoCommon {
	String getDescricao();

	void setDescricao(String newDescricao);

	String getInstrucoes();

	void setInstrucoes(String newInstrucoes);

	String getExpediente();

	void setExpediente(String newExpediente);

	String getMecanismoAtribuicao();

	void setMecanismoAtribuicao(String newMecanismoAtribuicao);

	AssignmentController getMecanismoAtribuicaoConfiguracao();

	void setMecanismoAtribuicaoConfiguracao(AssignmentController newMecanismoAtribuicaoConfiguracao);

	String getMecanismoAtribuicaoConfiguracaoString();

	void setMecanismoAtribuicaoConfiguracaoString(String mecanismoAtribuicaoConfiguracaoString);

	double getPrazoConclusao();

	void setPrazoConclusao(double newPrazoConclusao);

	boolean isAtividadeInicial();

	void setAtividadeInicial(boolean newAtividadeInicial);

	boolean isConfirmarSenha();

	void setConfirmarSenha(boolean newConfirmarSenha);

	boolean isInibeOpcaoTransferir();

	void setInibeOpcaoTransferir(boolean newInibeOpcaoTransferir);

	boolean isAtividadeConjunta();

	void setAtividadeConjunta(boolean newAtividadeConjunta);

	int getConsenso();

	void setConsenso(int newConsenso);

	int getSelecionaColaboradores();

	void setSelecionaColaboradores(int newSelecionaColaboradores);

	void setNotificaResponsavel(boolean newNotificaResponsavel);

	void setNotificaRequisitante(boolean newNotificaRequisitante);

	void setNotificaGestor(boolean newNotificaGestor);

	boolean isEmAtrasoNotificarResponsavel();

	void setEmAtrasoNotificarResponsavel(boolean newValue);

	double getEmAtrasoNotificarResponsavelTolerancia();

	void setEmAtrasoNotificarResponsavelTolerancia(double newValue);

	double getEmAtrasoNotificarResponsavelFrequencia();

	void setEmAtrasoNotificarResponsavelFrequencia(double newValue);

	boolean isEmAtrasoNotificarRequisitante();

	void setEmAtrasoNotificarRequisitante(boolean newValue);

	double getEmAtrasoNotificarRequisitanteTolerancia();

	void setEmAtrasoNotificarRequisitanteTolerancia(double newValue);

	double getEmAtrasoNotificarRequisitanteFrequencia();

	void setEmAtrasoNotificarRequisitanteFrequencia(double newValue);

	boolean isEmAtrasoNotificarGestor();

	void setEmAtrasoNotificarGestor(boolean newValue);

	double getEmAtrasoNotificarGestorTolerancia();

	void setEmAtrasoNotificarGestorTolerancia(double newValue);

	double getEmAtrasoNotificarGestorFrequencia();

	void setEmAtrasoNotificarGestorFrequencia(double newValue);

	int getEsforcoCalculo();

	void setEsforcoCalculo(int newEsforcoCalculo);

	double getEsforcoPrevisto();

	void setEsforcoPrevisto(double newEsforcoPrevisto);

	double getNoticeExpirationAuthorityTime();

	void setNoticeExpirationAuthorityTime(double newValue);

	double getNoticeExpirationRequisitionerTime();

	void setNoticeExpirationRequisitionerTime(double newValue);

	double getNoticeExpirationManagerTime();

	void setNoticeExpirationManagerTime(double newValue);

} // TaskCommon
