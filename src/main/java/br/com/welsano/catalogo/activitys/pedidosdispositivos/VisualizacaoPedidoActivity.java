/*
 * Shows one device order as HTML in a WebView and lets the user run the email-sending step. A
 * single TransacaoTask field runs either initialization or email, with this activity as the
 * callback. The processoAExecutar field tells executeTask and executeOnSuccess which of the two
 * jobs to carry out. Initialization picks the order id from the intent extras, loads the order
 * with its references and signature, and renders the HTML. Validation messages from both jobs go
 * into the same ResultService. After initialization, warnings or errors from that service close
 * the activity.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.LayoutPedidoService;
import br.com.welsano.catalogo.service.PedidoDispositivoService;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

public class VisualizacaoPedidoActivity extends VisualizacaoPedidoActivityComponentes implements ITransacao {

	/**
	 * Codes stored in processoAExecutar to pick the branch in executeTask and executeOnSuccess.
	 */
	private static final int	INICIALIZAR		= 1;
	private static final int	ENVIAR_EMAIL	= 2;
	private ResultService		resultService	= new ResultService();

	private String				htmlPedido		= "";

	private ControleService		controleService;
	private TransacaoTask		task;
	/**
	 * Shared by both task callbacks, so it must be set before each task is executed, as both
	 * starters do.
	 */
	private int					processoAExecutar	= INICIALIZAR;

	private VPedido				vPedido;

	private LayoutPedidoService	layoutPedidoService;
	private PedidoDispositivoService	pedidoDispositivoService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taskInitializeControls();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
		}
	}

	private void taskInitializeControls() {
		processoAExecutar = INICIALIZAR;
		task = new TransacaoTask(this, this, "Aguarde", "Inicializando controles...");
		task.execute();
	}

	private void taskEnviarEmail() {
		processoAExecutar = ENVIAR_EMAIL;
		task = new TransacaoTask(this, this, "Aguarde", "Efetuando o envio do email...");
		task.execute();
	}

	public void btnEnviarEmailOnClick(View view) {
		AndroidHelper.alertDialogYesNo(this, "Você deseja enviar o pedido por email?", R.drawable.question_small, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button starts the email task; any other choice just closes the
				// question.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					taskEnviarEmail();
				}
			}
		});
	}

	private void updateViewEmailEnviado() {
		Toast.makeText(this, "Email enviado com sucesso!", Toast.LENGTH_LONG).show();
	}

	private void executeInitializeControls() {
		// Instancia o service de controle...
		controleService = new ControleService(this);

		// Valida a configuração do visualizador de pedidos...
		resultService.addMessage(controleService.validarConfiguracaoDeVisualizacaoDoPedido());

		pedidoDispositivoService = new PedidoDispositivoService(this);
		
		layoutPedidoService = new LayoutPedidoService(this);

		// The extras are checked in a fixed order, and each key found overwrites the id. If
		// several keys are present, the ERP order beats VPEDIDO, which beats FKPEDIDO. With none
		// present, the id stays 0.
		long fKPedido = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey(KEY_FKPEDIDO)) {
				fKPedido = extras.getLong(KEY_FKPEDIDO);
			}
			if (extras.containsKey(KEY_VPEDIDO)) {
				fKPedido = ((VPedido) extras.getSerializable(KEY_VPEDIDO)).getId();
			}
			if (extras.containsKey(KEY_VPEDIDOERP)) {
				// The ERP order keeps the hash of the device order that it came from.
				fKPedido = pedidoDispositivoService.loadVPedidoByHash(((VPedidoERP) extras.getSerializable(KEY_VPEDIDOERP)).getHash()).getId();
			}
		}

		vPedido = pedidoDispositivoService.loadVPedidoWithAllReferencesById(fKPedido);
		// The return value is not used, so this step works through the vPedido it is given. It
		// runs before that same object is passed to the HTML builder.
		pedidoDispositivoService.loadAssinaturaFromVPedido(vPedido);

		htmlPedido = layoutPedidoService.buildHTMLFromPedido(vPedido, true);
	}

	private void executeEnviarEmail() throws Exception {
		ControleService serviceDefault = new ControleService(this);

		// Valida as informações para o envio do email...
		resultService.addMessage(serviceDefault.validarConfiguracaoEmailEnvioPedido());
	}

	private void updateViewInicializar() {
		// Warnings and errors end the activity with finish(), while success keeps it open.
		resultService.validateResultWithMessageWarningsOrErrors(this, new IResult() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onWarning() {
				finish();
			}

			@Override
			public void onError() {
				finish();
			}
		});
		// The page load comes after the validation call in the code. The utf-8 charset is given so
		// that accented text in the built HTML renders correctly.
		webView.loadDataWithBaseURL(null, htmlPedido, "text/html; charset=utf-8", "utf-8", null);
	}

	@Override
	public void executeTask() throws Exception {
		switch (processoAExecutar) {
		case INICIALIZAR:
			executeInitializeControls();
			break;
		case ENVIAR_EMAIL:
			executeEnviarEmail();
			break;
		}
	}

	@Override
	public void executeOnSuccess() {
		// Unlike executeTask's switch, the email branch has no break, but it is the last case so
		// nothing falls through.
		switch (processoAExecutar) {
		case INICIALIZAR:
			updateViewInicializar();
			break;
		case ENVIAR_EMAIL:
			updateViewEmailEnviado();
		}
	}

	@Override
	public void executeOnError(Throwable error) {
		// One error handler serves both jobs, showing the exception message in an alert.
		AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + error.getMessage(), R.drawable.error_small);
	}
}
