/*
 * Collects everything needed to start a customer visit and hands it to the services that record
 * it. The visit can be for an existing client, picked on a selection screen or passed in the
 * intent, or for a new client typed into the form. It also gathers an optional resale client, the
 * sale purpose, the deferral choice, the charge type and payment form, an event, an establishment
 * photo and a GPS fix. All background work goes through one TransacaoTask at a time: each task
 * method sets processoExecutar and then executes, and the executeTask and executeOnSuccess
 * callbacks switch on that same field to choose what to run and which views to refresh. Radio and
 * spinner listeners write the user's choices into fields, and the start action reads those fields.
 * Location fixes arrive asynchronously through the ILocationListener callbacks from GPSService.
 */
package br.com.welsano.catalogo.activitys.visitas;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.clientes.GerenciadorCliente.GerenciadorCliente;
import br.com.welsano.catalogo.activitys.clientes.InformacoesDeClientesActivity;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.selects.ClienteRevendaSelectActivity;
import br.com.welsano.catalogo.activitys.selects.ClienteSelectActivity;
import br.com.welsano.catalogo.activitys.selects.IClienteRevendaSelectListener;
import br.com.welsano.catalogo.activitys.selects.IClienteSelectListener;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VEvento;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.notificador.NotificadorView;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.GPSService;
import br.com.welsano.catalogo.service.ILocationListener;
import br.com.welsano.catalogo.service.LimiteDeCreditoClienteService;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.transporte.Dispositivo;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.GenericFileProvider;
import br.com.welsano.utils.IOHelper;
import br.com.welsano.utils.ValidacoesHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The views, vClienteSelecionado, vClienteRevendaSelecionado and tipoValorRevendaEnumSelecionado
 * come from the superclass. The implemented interfaces route GPS results, task callbacks, client
 * and resale picker results, and dialog clicks back into this activity.
 */
public class IniciarAtendimentoActivity extends IniciarAtendimentoActivityComponentes implements ILocationListener, ITransacao, IClienteSelectListener, IClienteRevendaSelectListener, IDialogFragmentCallback {

    private static final String TAG = "IniciarAtendimento";
    /**
     * Codes stored in processoExecutar to tell the shared task callbacks which operation is
     * running. They are compared only in executeTask and executeOnSuccess.
     */
    private static final int INICIALIZAR = 1;
    private static final int INICIAR_ATENDIMENTO_CLIENTE_NOVO = 2;
    private static final int INICIAR_ATENDIMENTO_CLIENTE_EXISTENTE = 3;
    private static final int VERIFICAR_CNPJ_CPF = 4;
    private static final int VERIFICAR_LIMITE_DE_CREDITO_CLIENTE = 5;
    private static final int CAPUTAR_COORDENADAS = 6;
    /**
     * Request code for the camera intent, checked only in onActivityResult. It shares the value 1
     * with INICIALIZAR without conflict because the two are never compared with each other.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Starts as NAO_CONSIDERAR and afterwards changes only through the sale-purpose radio
     * listeners. Checking a radio in code, as updateViewClienteSelecionado does, also goes through
     * those listeners.
     */
    private FinalidadeVendaEnum finalidadeVendaEnum = FinalidadeVendaEnum.NAO_CONSIDERAR;
    private ControleService controleService;
    /**
     * Defaults to false and is written only by the two deferral radio listeners.
     * updateViewAtendimentoComDiferimento checks the "without deferral" radio on every path, so
     * each client change resets it to false.
     */
    private boolean operacaoEfetuadaComDiferimento;
    private VisitaService visitaService;
    private List<TipoCobranca> tipoCobrancaList;
    private TipoCobranca tipoCobrancaSelecionada;
    private VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamentoSelecionada;
    private List<VEvento> vEventoList;
    private VEvento vEventoSelecionado;
    /**
     * Filled by whichever start-visit task ran last, and read by the matching
     * updateViewAtendimentoIniciado method after the task succeeds.
     */
    private ResultService resultService;
    /**
     * Stays null until onLocationAcquired stores a fix, and is cleared again by onError. While it
     * is null, the latitude and longitude sent with the visit are 0.
     */
    private Location locationSelecionado;
    /**
     * Created only inside executeTaskInicializar, so anything that uses it before initialisation
     * finishes must check for null, as onPause does.
     */
    private GPSService gpsService = null;
    /**
     * Must be set before task.execute(), because both task callbacks read it to pick their branch.
     * Starting another task while one is running would change the branch the first one reports to.
     */
    private int processoExecutar = INICIALIZAR;
    private GerenciadorCliente gerenciadorCliente;
    private TransacaoTask task;
    private Bitmap bmFotoEstabelecimento = null;
    /**
     * A fixed file name, so each capture targets the same file, and createImageFile empties the
     * directory before every capture.
     */
    private final String photoName = "photo.jpg";
    private LimiteDeCreditoClienteService limiteDeCreditoClienteService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a client is passed in the intent, the client and resale pickers and the
        // existing/new switch are not attached and the screen starts with that client.
        Bundle b = getIntent().getExtras();
        // A VCliente serialized under "KEY_VCLIENTE" becomes the preselected client.
        // executeTaskInicializar then loads its credit limit, and executeOnSuccess displays it.
        // Neither picker is wired in this case, so the client cannot be changed on this screen.
        if (b != null && b.containsKey("KEY_VCLIENTE")) {

            vClienteSelecionado = (VCliente) b.getSerializable("KEY_VCLIENTE");

        } else {

            layoutClienteExistente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClienteSelectActivity.startActivity(IniciarAtendimentoActivity.this, IniciarAtendimentoActivity.this);
                }
            });

            layoutSelecionarClienteRevenda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClienteRevendaSelectActivity.startActivity(IniciarAtendimentoActivity.this, IniciarAtendimentoActivity.this);
                }
            });
            btnClienteExistente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnClienteExistenteOnClick(v);
                }
            });
            btnNovoCliente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnClienteNovoOnClick(v);
                }
            });
        }
            // These listeners are attached in both branches. Each acts only when isChecked is
            // true, so the callback for the sibling radio that is being unchecked never overwrites
            // the new value.
            rbNaoConsiderar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) finalidadeVendaEnum = FinalidadeVendaEnum.NAO_CONSIDERAR;
                }
            });
            rbUsoOuConsumo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) finalidadeVendaEnum = FinalidadeVendaEnum.USO_OU_CONSUMO;
                }
            });
            rbRevenda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) finalidadeVendaEnum = FinalidadeVendaEnum.REVENDA;
                }
            });
            rbVendaSemDiferimento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) operacaoEfetuadaComDiferimento = false;
                }
            });
            rbVendaComDiferimento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) operacaoEfetuadaComDiferimento = true;
                }
            });
            // These radios set the inherited resale value type.
            // updateViewClienteRevendaSelecionado forces Nenhum whenever the resale client
            // changes.
            rbTipoValorRevendaNenhum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        tipoValorRevendaEnumSelecionado = TipoValorRevendaEnum.Nenhum;
                }
            });
            rbTipoValorRevendaComissao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        tipoValorRevendaEnumSelecionado = TipoValorRevendaEnum.Comissao;
                }
            });
            rbTipoValorRevendaCredito.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        tipoValorRevendaEnumSelecionado = TipoValorRevendaEnum.Credito;
                }
            });
            // Picking a charge type stores it and rebuilds the payment-form spinner from that
            // type's own list. The payment form chosen under the previous charge type is then
            // replaced through the payment-form spinner's listener, or cleared when the new type
            // has no list.
            spinnerTipoCobranca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    tipoCobrancaSelecionada = (TipoCobranca) parent.getItemAtPosition(position);
                    updateSpinnerCondicaoPagamento();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });
            spinnerFormaDePagamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    vTipoCobrancaXFormaPagamentoSelecionada = (VTipoCobrancaXFormaPagamento) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });
            // Index 0 holds the "Selecione um evento" placeholder, which executeTaskInicializar
            // adds with an empty codigoCatalogo. Picking it maps to null, so "no event" and the
            // placeholder are the same state, and the visit then stores event 0 with an empty
            // code.
            spinnerEventos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    vEventoSelecionado = (VEvento) parent.getItemAtPosition(position);
                    if (vEventoSelecionado.getCodigoCatalogo().isEmpty())
                        vEventoSelecionado = null;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Initialisation starts only after every listener is attached, so the adapters set in
            // executeOnSuccess fire into handlers that are already in place.
            taskInicializar();
    }

    /**
     * Needs gpsService, which exists only after the initialisation task has run. When no location
     * provider is enabled, it offers the settings alert and returns without searching. The result
     * comes back later through onLocationAcquired, onCanceled or onError.
     */
    public void btnControleCapturarCoordendasOnClick(View view) {

        if (!gpsService.hasProviderEnabled()) {
            gpsService.showSettingsAlert();
            return;
        }

        gpsService.startLocationFinder();
        updateViewCapturandoLocalizacao();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled capture, discards an earlier photo, because bmFotoEstabelecimento is reset below.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the image size is read, not the pixels, so the
            // orientation can be tested cheaply. For example, a 4000x3000 capture is wider than
            // tall and is decoded with 200 by 120 as its target, while 3000x4000 uses 120 by 200.
            BitmapFactory.decodeFile(getUrlPhotoCapture(), options);

            if (options.outWidth > options.outHeight)
                bmFotoEstabelecimento = IOHelper.decodeBitmapFromUrl(getUrlPhotoCapture(), 200, 120);
            else
                bmFotoEstabelecimento = IOHelper.decodeBitmapFromUrl(getUrlPhotoCapture(), 120, 200);

        } else
            bmFotoEstabelecimento = null;

        // Runs for both outcomes, so the photo and no-photo panels always match
        // bmFotoEstabelecimento.
        updateViewFotoCapturada();

    }

    private String getUrlPhotoCapture() {
        // The directory and the file name are joined with no separator, so the directory string
        // must already end with one. Otherwise this path would not point at the file that
        // createImageFile returns for the camera to write.
        return String.format("%s%s", SystemConfiguration.getFullPathFilesStorage(this, PathStorageEnum.ATENDIMENTOS), photoName);
    }

    private File createImageFile() throws IOException {
        // Deletes whatever the ATENDIMENTOS directory holds before each capture. The returned File
        // is only a target path; the camera app writes the picture to it.
        IOHelper.clearDirectory(SystemConfiguration.getFullPathFilesStorage(this, PathStorageEnum.ATENDIMENTOS));
        File storageDir = new File(SystemConfiguration.getFullPathFilesStorage(this, PathStorageEnum.ATENDIMENTOS));
        return new File(storageDir, photoName);
    }

    public void btnControleCapturarFotoOnClick(View v) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            btnControleCapturarFotoBeforeLollipopOnClick(v);
        else
            btnControleCapturarFotoAfterLollipopOnClick(v);
    }

    private void btnControleCapturarFotoAfterLollipopOnClick(View v) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles ACTION_IMAGE_CAPTURE, the click does nothing and gives no message.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e(TAG, "btnControleCapturarFotoOnClick", ex);
            }

            // If the directory could not be prepared, the IOException is only logged and no
            // capture starts, so any earlier photo stays as it was.
            if (photoFile != null) {
                // The authority string must match the provider declared in the manifest, or
                // getUriForFile throws.
                Uri photoUri = GenericFileProvider.getUriForFile(this, "br.com.welsano.utils.genericfileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePictureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Same flow as the newer-version handler, but it passes a plain file Uri instead of a provider
     * Uri.
     */
    private void btnControleCapturarFotoBeforeLollipopOnClick(View v) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e(TAG, "btnControleCapturarFotoOnClick", ex);
            }

            if (photoFile != null) {
                Uri photoUri = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePictureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private void updateViewFotoCapturada() {
        ivImagemEstabelecimento.setImageBitmap(bmFotoEstabelecimento);
        ivImagemEstabelecimento.refreshDrawableState();

        if (bmFotoEstabelecimento == null) {
            layoutFotoCapturada.setVisibility(View.GONE);
            layoutFotoNaoCapturada.setVisibility(View.VISIBLE);
        } else {
            layoutFotoCapturada.setVisibility(View.VISIBLE);
            layoutFotoNaoCapturada.setVisibility(View.GONE);
        }
    }

    /**
     * With no credit limit, the text is set to a zero amount even though the panel is hidden. With
     * a limit, it shows the available amount formatted with two decimals after "R$".
     */
    private void updateViewLimiteDeCreditoCliente() {
        if (!limiteDeCreditoClienteService.hasLimiteDeCredito()) {
            tvValorLimiteDeCreditoCliente.setText(String.format("R$ %s", Formatter.getInstance(0, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            layoutLimiteDeCreditoCliente.setVisibility(View.GONE);
        } else {
            tvValorLimiteDeCreditoCliente.setText(String.format("R$ %s", Formatter.getInstance(limiteDeCreditoClienteService.getLimiteDeCreditoDisponivel(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            layoutLimiteDeCreditoCliente.setVisibility(View.VISIBLE);
        }
    }

    private void updateViewCapturandoLocalizacao() {
        Toast.makeText(this, "Capturando localização...", Toast.LENGTH_SHORT).show();
    }

    private void updateViewLocalizacaoCapturada() {
        layoutLocalizacaoCapturada.setVisibility(View.VISIBLE);
        layoutLocalizacaoNaoCapturada.setVisibility(View.GONE);
    }

    private void updateViewLocalizacaoNaoCapturada(String mensagem) {
        Toast.makeText(this, String.format(mensagem), Toast.LENGTH_SHORT).show();
    }

    private void executeVerificarCnpjCpf() {

    }

    /**
     * Runs inside the task. The services are created here, and the credit-limit service must exist
     * before executeTaskVerificarLimiteDeCreditoCliente uses it. Setting the adapters is left to
     * executeOnSuccess.
     */
    private void executeTaskInicializar() {
        controleService = new ControleService(this);
        visitaService = new VisitaService(this);
        gpsService = new GPSService(this, this);
        limiteDeCreditoClienteService = new LimiteDeCreditoClienteService(this);
        executeTaskVerificarLimiteDeCreditoCliente();

        tipoCobrancaList = visitaService.buscarTiposDeCobrancasDisponiveis();

        if (controleService.getConfiguracoes().solicitarEventoNoAtendimento()) {

            vEventoList = visitaService.loadVEventos();
            // A null result becomes an empty list so the placeholder can still be inserted. The
            // spinner then offers only "Selecione um evento".
            if (vEventoList == null) vEventoList = new ArrayList<>();

            VEvento vEventoSelecione = new VEvento("", "Selecione um evento");
            vEventoList.add(0, vEventoSelecione);

        } else {
            // When the configuration does not ask for an event, both fields are nulled.
            // updateSpinnerEventos then removes the adapter, and the visit records event 0.
            vEventoList = null;
            vEventoSelecionado = null;
        }

    }

    private void executeTaskVerificarLimiteDeCreditoCliente() {

        // With no client, the service is initialised with id 0, as happens after
        // onNotSelectedCliente.
        if (vClienteSelecionado == null) {
            limiteDeCreditoClienteService.initialize(0);
        } else {
            limiteDeCreditoClienteService.initialize(vClienteSelecionado.getId());
        }

    }

    /**
     * This and the following task starters all use the same pattern: choose the process code,
     * create a fresh TransacaoTask, and execute it. The task field keeps only the most recent
     * task.
     */
    private void taskInicializar() {
        processoExecutar = INICIALIZAR;
        task = new TransacaoTask(this, this, R.string.msgPesquisandoRegistros);
        task.execute();
    }

    private void taskIniciarAtendimentoClienteExistente() {
        processoExecutar = INICIAR_ATENDIMENTO_CLIENTE_EXISTENTE;
        task = new TransacaoTask(this, this, "Aguarde...", "Iniciando atendimento...");
        task.execute();
    }

    private void taskIniciarAtendimentoClienteNovo() {
        processoExecutar = INICIAR_ATENDIMENTO_CLIENTE_NOVO;
        task = new TransacaoTask(this, this, "Aguarde...", "Iniciando atendimento...");
        task.execute();
    }

    private void taskVerificarCPFCNPJ() {
        processoExecutar = VERIFICAR_CNPJ_CPF;
        task = new TransacaoTask(this, this, "Aguarde...", "Efetuando verificação do CPF/CNPJ...");
        task.execute();
    }

    private void taskVerificarLimiteDeCredito() {
        processoExecutar = VERIFICAR_LIMITE_DE_CREDITO_CLIENTE;
        task = new TransacaoTask(this, this, "Aguarde...", "Efetuando verificação do limite de crédito...");
        task.execute();
    }

    /**
     * Checks run in a fixed order, photo, then location, then payment, and the first failure shows
     * its alert and stops. The first two checks also set their buttons' visibility as a side
     * effect. Position 0 of the visible view leads to the existing-client path, and position 1 to
     * the new-client path.
     */
    public void btnIniciarAtendimentoOnClick(View v) {

        if (!validarControleSolicitarFotoNoAtendimento()) {
            AndroidHelper.alertDialog(this, "A foto do estabelecimento deve ser capturada!", R.drawable.warning_small);
            return;
        }

        if (!validarControleSolicitarCoordendasNoAtendimento()) {
            AndroidHelper.alertDialog(this, "A localização do estabelecimento deve ser capturada!", R.drawable.warning_small);
            return;
        }

        if (!validarControleSolicitarFormaDePagamentoNoAtendimento()) {
            AndroidHelper.alertDialog(this, "Tipo de cobrança e forma de pagamento devem ser informadas!", R.drawable.warning_small);
            return;
        }

        // The two position checks are separate ifs, not if/else. Any position other than 0 or 1
        // starts nothing.
        if (getCurrentPositionVisibleView() == 0) {

            if (!validarClienteSelecionado()) {
                AndroidHelper.alertDialog(this, "O cliente deve ser selecionado!", R.drawable.warning_small);
                return;
            }

            taskIniciarAtendimentoClienteExistente();

        }

        if (getCurrentPositionVisibleView() == 1) {

            if (!validarDadosAtendimentoClienteNovoFromView())
                return;

            taskIniciarAtendimentoClienteNovo();

        }

    }

    /**
     * Reloads the full client by the selected id before starting the visit. Without a resale
     * client, an empty code and id 0 are sent.
     */
    private void executeTaskIniciarAtendimentoClienteExistente() {

        gerenciadorCliente = GerenciadorCliente.loadById(this, vClienteSelecionado.getId());

        String codigoCatalogoClienteRevenda = "";
        long fkClienteRevenda = 0;

        if (vClienteRevendaSelecionado != null) {
            codigoCatalogoClienteRevenda = vClienteRevendaSelecionado.getCodigoCatalogo();
            fkClienteRevenda = vClienteRevendaSelecionado.getId();
        }

        // Converts a null bitmap too, which is the case whenever no photo was required or
        // captured.
        byte[] bsFoto = IOHelper.bitmapToByteArray(bmFotoEstabelecimento);

        // Coordinates are 0 when no fix was captured.
        resultService = gerenciadorCliente.iniciarAtendimento(bsFoto, finalidadeVendaEnum, vTipoCobrancaXFormaPagamentoSelecionada, vEventoSelecionado, operacaoEfetuadaComDiferimento, codigoCatalogoClienteRevenda, fkClienteRevenda, tipoValorRevendaEnumSelecionado, getLatitudeSelecionadaFromView(), getLongitudeSelecionadaFromView());

    }

    /**
     * A ParseException from reading the form leaves executeTask and is reported through
     * executeOnError.
     */
    private void executeTaskIniciarAtendimentoNovoCliente() throws ParseException {

        Visita atendimento = getAtendimentoFromView();

        resultService = visitaService.iniciarAtendimentoParaNovoCliente(atendimento, vTipoCobrancaXFormaPagamentoSelecionada);

    }

    /**
     * Builds the new-client visit from the form. An individual uses the name and CPF fields. Any
     * other person type uses the company-name and CNPJ fields, with the document passed through
     * the Formatter's convert.
     */
    private Visita getAtendimentoFromView() throws ParseException {

        Visita atendimento = new Visita();

        if (rbPessoaFisica.isChecked()) {
            atendimento.setNome(etNome.getText().toString());
            atendimento.setCpfCnpj((String) Formatter.getInstance(etCPF.getText().toString(), Formatter.FormatTypeEnum.CPF).convert());
        } else {
            atendimento.setNome(etRazaoSocial.getText().toString());
            atendimento.setCpfCnpj((String) Formatter.getInstance(etCNPJ.getText().toString(), Formatter.FormatTypeEnum.CNPJ).convert());
        }

        atendimento.setFantasia(etNomeFantasia.getText().toString());
        atendimento.setTelefone(etTelefone.getText().toString());
        atendimento.setCidade(etCidade.getText().toString());
        atendimento.setEstado(etEstado.getText().toString());

        atendimento.setOperacaoEfetuadaComDiferimento(operacaoEfetuadaComDiferimento);
        // With no payment form chosen, which is possible when the configuration does not require
        // one, the ids are 0 and the codes are empty.
        if (vTipoCobrancaXFormaPagamentoSelecionada == null) {
            atendimento.setfKTipoDeCobranca(0);
            atendimento.setCodigoCatalogoTipoDeCobranca("");
            atendimento.setfKFormaDePagamento(0);
            atendimento.setCodigoCatalogoFormaDePagamento("");
        } else {
            atendimento.setfKTipoDeCobranca(vTipoCobrancaXFormaPagamentoSelecionada.getfKTipoCobranca());
            atendimento.setCodigoCatalogoTipoDeCobranca(vTipoCobrancaXFormaPagamentoSelecionada.getCodigoCatalogoTipoCobranca());
            atendimento.setfKFormaDePagamento(vTipoCobrancaXFormaPagamentoSelecionada.getfKFormaPagamento());
            atendimento.setCodigoCatalogoFormaDePagamento(vTipoCobrancaXFormaPagamentoSelecionada.getCodigoCatalogoFormaPagamento());
        }

        if (vEventoSelecionado == null) {
            atendimento.setfKEvento(0);
            atendimento.setCodigoCatalogoEvento("");
        } else {
            atendimento.setfKEvento(vEventoSelecionado.getId());
            atendimento.setCodigoCatalogoEvento(vEventoSelecionado.getCodigoCatalogo());
        }

        atendimento.setFotoAtendimento(IOHelper.bitmapToByteArray(bmFotoEstabelecimento));
        atendimento.setFinalidadeDaVendaEnum(finalidadeVendaEnum);
        atendimento.setLatitude(getLatitudeSelecionadaFromView());
        atendimento.setLongitude(getLongitudeSelecionadaFromView());

        return atendimento;
    }

    /**
     * Returns true, meaning no photo is needed, when the device has no camera, when the
     * configuration does not ask for a photo, or for the device matched below. In each of those
     * cases the capture button is hidden. Otherwise the button is shown and a captured bitmap is
     * required. executeOnSuccess calls this only for the visibility side effect.
     */
    private boolean validarControleSolicitarFotoNoAtendimento() {
        PackageManager pm = getPackageManager();
        if (null == pm || !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            btnControleCapturarFoto.setVisibility(View.GONE);
            return true;
        }

        if (!controleService.getConfiguracoes().solicitarFotoNoAtendimento()) {
            btnControleCapturarFoto.setVisibility(View.GONE);
            return true;
        }

        // Dispositivo específico dispensado da foto do estabelecimento
        if (Dispositivo.getInstance() != null && Dispositivo.getInstance().getImei() != null && Dispositivo.getInstance().getImei().equalsIgnoreCase("000000000000000")) {
            btnControleCapturarFoto.setVisibility(View.GONE);
            return true;
        }

        btnControleCapturarFoto.setVisibility(View.VISIBLE);
        return bmFotoEstabelecimento != null;
    }

    /**
     * Follows the same pattern as the photo check. No GPS hardware or a disabled setting hides the
     * button and passes; otherwise a stored fix is required.
     */
    private boolean validarControleSolicitarCoordendasNoAtendimento() {

        PackageManager pm = getPackageManager();
        if (null == pm || !pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            btnControleCapturarCoordendas.setVisibility(View.GONE);
            return true;
        }

        if (!controleService.getConfiguracoes().solicitarLocalizacaoNoAtendimento()) {
            btnControleCapturarCoordendas.setVisibility(View.GONE);
            return true;
        }

        btnControleCapturarCoordendas.setVisibility(View.VISIBLE);
        return locationSelecionado != null;
    }

    /**
     * When payment is required, both the charge type and the payment form must be chosen.
     * updateSpinnerCondicaoPagamento clears the payment form when the charge type has no list, so
     * this check then fails.
     */
    private boolean validarControleSolicitarFormaDePagamentoNoAtendimento() {

        if (!controleService.getConfiguracoes().solicitarFormaDePagamentoNoAtendimento())
            return true;

        return (tipoCobrancaSelecionada != null && vTipoCobrancaXFormaPagamentoSelecionada != null);

    }

    private void updateViewControleSolicitarFormaDePagamentoNoAtendimento() {

        if (controleService.getConfiguracoes().solicitarFormaDePagamentoNoAtendimento())
            layoutControleFormaDePagamento.setVisibility(View.VISIBLE);
        else
            layoutControleFormaDePagamento.setVisibility(View.GONE);


    }

    private void updateViewControleSolicitarEventoNoAtendimento() {

        if (controleService.getConfiguracoes().solicitarEventoNoAtendimento())
            layoutControleEvento.setVisibility(View.VISIBLE);
        else
            layoutControleEvento.setVisibility(View.GONE);


    }

    private boolean validarClienteSelecionado() {

        return vClienteSelecionado != null;

    }

    /**
     * Checks every field instead of stopping at the first failure, so all invalid fields are
     * marked in one pass. CPF and CNPJ are optional and are validated only when filled in. A CPF
     * of only spaces passes the emptiness test and is then validated and rejected once trimmed,
     * while a CNPJ of only spaces counts as empty.
     */
    private boolean validarDadosAtendimentoClienteNovoFromView() {

        boolean valido = true;
        if (rbPessoaFisica.isChecked()) {
            if (etNome.getText().toString().isEmpty()) {
                etNome.setError("");
                valido = false;
            }
            if (!etCPF.getText().toString().isEmpty()) {
                if (!ValidacoesHelper.isValidCPF(etCPF.getText().toString().trim())) {
                    etCPF.setError("CPF Inválido");
                    valido = false;
                }
            }

        } else {
            // For a legal entity the required field is the trade name, while
            // getAtendimentoFromView stores the company-name field as the visit's name.
            if (etNomeFantasia.getText().toString().isEmpty()) {
                etNomeFantasia.setError("Nome fantasia deve ser informado");
                valido = false;
            }

            if (!etCNPJ.getText().toString().trim().isEmpty()) {
                if (!ValidacoesHelper.isValidCNPJ(etCNPJ.getText().toString().trim())) {
                    etCNPJ.setError("CNPJ inválido");
                    valido = false;
                }
            }
        }

        if (etTelefone.getText().toString().isEmpty()) {
            etTelefone.setError("Telefone inválido");
            valido = false;
        }
        if (etCidade.getText().toString().isEmpty()) {
            etCidade.setError("Cidade invalida");
            valido = false;
        }
        // The state must be exactly two characters: "SP" passes, while "São Paulo" or an empty
        // field fails.
        if (etEstado.getText().toString().length() != 2) {
            etEstado.setError("UF inválido");
            valido = false;
        }
        return valido;
    }

    /**
     * Fills or clears the client panel. Checking a sale-purpose radio here runs its listener, so
     * choosing a client also sets finalidadeVendaEnum from that client's own purpose, and clearing
     * the client resets it to NAO_CONSIDERAR.
     */
    private void updateViewClienteSelecionado() {

        if (vClienteSelecionado == null) {

            layoutClienteSelecionado.setVisibility(View.GONE);
            tvNomeCliente.setText("");
            tvCodigoCliente.setText("");
            tvFantasiaCliente.setText("");
            tvCpfCnpj.setText("");
            tvCidadeUF.setText("");
            tvEmail.setText("");

            layoutBloqueado.setVisibility(View.GONE);
            layoutInativo.setVisibility(View.GONE);
            rbNaoConsiderar.setChecked(true);

            layoutClienteRevenda.setVisibility(View.GONE);

        } else {

            layoutClienteSelecionado.setVisibility(View.VISIBLE);
            tvNomeCliente.setText(String.format("%s", Formatter.getInstance(vClienteSelecionado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
            tvCodigoCliente.setText(String.format("%s", vClienteSelecionado.getCodigo()));
            tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(vClienteSelecionado.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
            tvCpfCnpj.setText(Formatter.getInstance(vClienteSelecionado.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
            tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vClienteSelecionado.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), vClienteSelecionado.getEstado()));
            tvEmail.setText(String.format("%s", vClienteSelecionado.getEmail().trim()));

            if (vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.BLOQUEADO)
                layoutBloqueado.setVisibility(View.VISIBLE);
            else
                layoutBloqueado.setVisibility(View.GONE);

            if (vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.INATIVO)
                layoutInativo.setVisibility(View.VISIBLE);
            else
                layoutInativo.setVisibility(View.GONE);

            if (vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.CREDITO_EXCEDITO)
                layoutCreditoExcedido.setVisibility(View.VISIBLE);
            else
                layoutCreditoExcedido.setVisibility(View.GONE);

            if (vClienteSelecionado.getFinalidadeVenda() == FinalidadeVendaEnum.NAO_CONSIDERAR)
                rbNaoConsiderar.setChecked(true);

            if (vClienteSelecionado.getFinalidadeVenda() == FinalidadeVendaEnum.USO_OU_CONSUMO)
                rbUsoOuConsumo.setChecked(true);

            if (vClienteSelecionado.getFinalidadeVenda() == FinalidadeVendaEnum.REVENDA)
                rbRevenda.setChecked(true);

            // The resale panel is shown only for a client that allows direct sale, and hidden
            // otherwise.
            if (vClienteSelecionado.permiteVendaDireta())
                layoutClienteRevenda.setVisibility(View.VISIBLE);
            else
                layoutClienteRevenda.setVisibility(View.GONE);

            // The overdue warning appears only when the configuration enables it and the client
            // has overdue titles. "Sim" opens the client's information screen, and "Não" just
            // closes the dialog.
            if (controleService.getConfiguracoes().notificarTitulosEmAbertoDoClienteNoAtendimento() && vClienteSelecionado.hasTituloEmAtaso()) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                InformacoesDeClientesActivity.startActivity(IniciarAtendimentoActivity.this, vClienteSelecionado.getId());
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AndroidHelper.alertDialogTwoButtons(this, "Este cliente possui títulos em atraso, você deseja visualizar os detalhes?", R.drawable.warning_small, dialogClickListener, "Sim", "Não");
            }
        }
    }

    /**
     * Resets the resale value type to Nenhum first, through the radio listener, so a value chosen
     * for an earlier resale client never carries over.
     */
    private void updateViewClienteRevendaSelecionado() {
        rbTipoValorRevendaNenhum.setChecked(true);

        if (vClienteRevendaSelecionado == null) {

            layoutClienteRevendaSelecionado.setVisibility(View.GONE);
            tvNomeClienteRevenda.setText("");
            tvCodigoClienteRevenda.setText("");
            tvFantasiaClienteRevenda.setText("");
            tvCpfCnpjRevenda.setText("");
            tvCidadeUFRevenda.setText("");

        } else {

            layoutClienteRevendaSelecionado.setVisibility(View.VISIBLE);
            tvNomeClienteRevenda.setText(String.format("%s", Formatter.getInstance(vClienteRevendaSelecionado.getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
            tvCodigoClienteRevenda.setText(String.format("%s", vClienteRevendaSelecionado.getCodigo()));
            tvFantasiaClienteRevenda.setText(String.format("%s", Formatter.getInstance(vClienteRevendaSelecionado.getFantasia(), Formatter.FormatTypeEnum.TITLE_CASE).format()));
            tvCpfCnpjRevenda.setText(Formatter.getInstance(vClienteRevendaSelecionado.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
            tvCidadeUFRevenda.setText(String.format("%s / %s", Formatter.getInstance(vClienteRevendaSelecionado.getCidade(), Formatter.FormatTypeEnum.TITLE_CASE).format(), vClienteRevendaSelecionado.getEstado()));

        }

    }

    /**
     * Every branch checks "without deferral", so operacaoEfetuadaComDiferimento becomes false each
     * time this runs. Only the panel's visibility varies: it is shown only when the configuration
     * asks for deferral and the selected client allows it.
     */
    private void updateViewAtendimentoComDiferimento() {

        if (!controleService.getConfiguracoes().solicitarVendaComDiferimentoNoAtendimento()) {

            rbVendaSemDiferimento.setChecked(true);
            layoutVendaComDiferimento.setVisibility(View.GONE);
            return;
        }

        if (vClienteSelecionado == null) {

            rbVendaSemDiferimento.setChecked(true);
            layoutVendaComDiferimento.setVisibility(View.GONE);
            return;
        }

        if (vClienteSelecionado.permiteVendaComDiferimento()) {

            rbVendaSemDiferimento.setChecked(true);
            layoutVendaComDiferimento.setVisibility(View.VISIBLE);
            return;
        }

        rbVendaSemDiferimento.setChecked(true);
        layoutVendaComDiferimento.setVisibility(View.GONE);

    }

    /**
     * Only onSuccess acts: it shows a toast, notifies the registered NotificadorView observers and
     * closes the screen. On errors or warnings the screen stays open with its data, so the user
     * can try again.
     */
    private void updateViewAtendimentoIniciadoClienteExistente() {
        resultService.validateResultWithMessageWarningsOrErrors(this, new IResult() {

            @Override
            public void onError() {

            }

            @Override
            public void onWarning() {

            }

            @Override
            public void onSuccess() {
                Toast.makeText(IniciarAtendimentoActivity.this, "Atendimento iniciado com sucesso!", Toast.LENGTH_SHORT).show();
                NotificadorView.getInstance().notifyObservers();
                finish();
            }

        });
    }

    /**
     * Handles the new-client result the same way as the existing-client handler.
     */
    private void updateViewAtendimentoIniciadoClienteNovo() {
        resultService.validateResultWithMessageWarningsOrErrors(this, new IResult() {

            @Override
            public void onError() {

            }

            @Override
            public void onWarning() {

            }

            @Override
            public void onSuccess() {
                Toast.makeText(IniciarAtendimentoActivity.this, "Atendimento iniciado com sucesso!", Toast.LENGTH_SHORT).show();
                NotificadorView.getInstance().notifyObservers();
                finish();
            }

        });
    }

    private void updateSpinnerTipoCobranca() {
        // A null list leaves the spinner's current adapter in place.
        if (tipoCobrancaList == null) return;

        spinnerTipoCobranca.setAdapter(new ArrayAdapter<TipoCobranca>(this, R.layout.item_spinner_normal, R.id.tvText1, tipoCobrancaList));
    }

    private void updateSpinnerEventos() {
        if (vEventoList == null) {
            spinnerEventos.setAdapter(null);
            return;
        }

        spinnerEventos.setAdapter(new ArrayAdapter<VEvento>(this, R.layout.item_spinner_normal, R.id.tvText1, vEventoList));
    }

    private void updateSpinnerCondicaoPagamento() {


        // A charge type with no payment-form list empties the spinner and clears
        // vTipoCobrancaXFormaPagamentoSelecionada, so no value from the previous charge type remains.
        if (tipoCobrancaSelecionada == null || tipoCobrancaSelecionada.getVTipoCobrancaXFormaPagamentoList() == null) {
            vTipoCobrancaXFormaPagamentoSelecionada = null;
            spinnerFormaDePagamento.setAdapter(null);
            return;
        }

        spinnerFormaDePagamento.setAdapter(new ArrayAdapter<VTipoCobrancaXFormaPagamento>(this, R.layout.item_spinner_normal, R.id.tvText1, tipoCobrancaSelecionada.getVTipoCobrancaXFormaPagamentoList()));
    }

    /**
     * Runs the operation chosen by processoExecutar. Exceptions thrown here propagate to
     * TransacaoTask, which is expected to route them to executeOnError.
     */
    @Override
    public void executeTask() throws Exception {
        switch (processoExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;

            case INICIAR_ATENDIMENTO_CLIENTE_NOVO:
                executeTaskIniciarAtendimentoNovoCliente();
                break;

            case INICIAR_ATENDIMENTO_CLIENTE_EXISTENTE:
                executeTaskIniciarAtendimentoClienteExistente();
                break;

            case VERIFICAR_CNPJ_CPF:
                executeVerificarCnpjCpf();
                break;

            case VERIFICAR_LIMITE_DE_CREDITO_CLIENTE:
                executeTaskVerificarLimiteDeCreditoCliente();
                break;

            case CAPUTAR_COORDENADAS:
                break;
        }
    }

    /**
     * The menu's start item reuses the button handler with a null view, which that handler never
     * reads. The home item simply closes the screen without saving anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.btnIniciarAtendimento:
                btnIniciarAtendimentoOnClick(null);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs the UI follow-up for the finished operation. After initialisation it switches to the
     * existing-client view through the same handler as its button. It then fills the panels, sets
     * the charge-type and event adapters, and calls the photo and location checks only so their
     * buttons get the right visibility.
     */
    @Override
    public void executeOnSuccess() {
        switch (processoExecutar) {
            case INICIALIZAR:
                btnClienteExistenteOnClick(null);
                updateViewClienteSelecionado();
                updateViewControleSolicitarFormaDePagamentoNoAtendimento();
                updateViewControleSolicitarEventoNoAtendimento();
                updateSpinnerTipoCobranca();
                // No charge type has been picked yet at this point, so this normally clears the
                // payment-form spinner until the charge-type listener fires.
                updateSpinnerCondicaoPagamento();
                updateSpinnerEventos();
                updateViewAtendimentoComDiferimento();
                updateViewLimiteDeCreditoCliente();
                validarControleSolicitarFotoNoAtendimento();
                validarControleSolicitarCoordendasNoAtendimento();
                break;
            case INICIAR_ATENDIMENTO_CLIENTE_EXISTENTE:
                updateViewAtendimentoIniciadoClienteExistente();
                break;
            case INICIAR_ATENDIMENTO_CLIENTE_NOVO:
                updateViewAtendimentoIniciadoClienteNovo();
                break;
            case VERIFICAR_CNPJ_CPF:
                break;
            case VERIFICAR_LIMITE_DE_CREDITO_CLIENTE:
                updateViewLimiteDeCreditoCliente();
                break;
            case CAPUTAR_COORDENADAS:
                updateViewLocalizacaoCapturada();
                break;

        }
    }

    @Override
    public void executeOnError(Throwable throwable) {
        // Shows the throwable's message, which reads "null" in the alert when the exception
        // carries no message.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + throwable.getMessage(), R.drawable.error_small);
    }

    /**
     * A new client invalidates the earlier resale choice, so it is cleared before the views are
     * refreshed. The credit limit is then reloaded for the new client in a separate task.
     */
    @Override
    public void onSelectedCliente(VCliente vCliente) {

        this.vClienteSelecionado = vCliente;
        this.vClienteRevendaSelecionado = null;

        updateViewClienteSelecionado();
        updateViewClienteRevendaSelecionado();
        updateViewAtendimentoComDiferimento();
        taskVerificarLimiteDeCredito();

    }

    /**
     * Clears both selections and refreshes the same views. The credit-limit task then initialises
     * the service with id 0.
     */
    @Override
    public void onNotSelectedCliente() {
        this.vClienteSelecionado = null;
        this.vClienteRevendaSelecionado = null;

        updateViewAtendimentoComDiferimento();
        updateViewClienteSelecionado();
        updateViewClienteRevendaSelecionado();
        taskVerificarLimiteDeCredito();
    }

    @Override
    public void onSelectedClienteRevenda(VCliente vCliente) {
        this.vClienteRevendaSelecionado = vCliente;

        updateViewClienteRevendaSelecionado();
    }

    @Override
    public void onNotSelectedClienteRevenda() {
        this.vClienteRevendaSelecionado = null;

        updateViewClienteRevendaSelecionado();
    }

    /**
     * Returns 0 with no fix; the same value is also sent when location capture is not required.
     */
    private double getLatitudeSelecionadaFromView() {
        if (locationSelecionado == null)
            return 0;

        return locationSelecionado.getLatitude();
    }

    private double getLongitudeSelecionadaFromView() {
        if (locationSelecionado == null)
            return 0;

        return locationSelecionado.getLongitude();
    }

    /**
     * Stores the fix and stops updates at once, so the first fix delivered is the one kept.
     */
    @Override
    public void onLocationAcquired(Location location) {

        this.locationSelecionado = location;
        gpsService.stopUpdates();
        updateViewLocalizacaoCapturada();

    }

    /**
     * Unlike onError, a cancellation keeps any location captured earlier.
     */
    @Override
    public void onCanceled(String mensagem) {

        gpsService.stopUpdates();
        updateViewLocalizacaoNaoCapturada(mensagem);

    }

    /**
     * Clears any earlier fix, so a location is required again if the configuration asks for one.
     */
    @Override
    public void onError(String mensagem) {

        gpsService.stopUpdates();
        locationSelecionado = null;
        updateViewLocalizacaoNaoCapturada(mensagem);

    }

    /**
     * Stops location updates whenever the screen leaves the foreground. gpsService is only created
     * in the initialisation task, so it may not exist yet at pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (gpsService != null)
            gpsService.stopUpdates();
    }

    /**
     * Empty callbacks for the dialog-fragment interface; neither button triggers anything on this
     * screen.
     */
    @Override
    public void onPositiveClick() {

    }

    @Override
    public void onNegativeClick() {

    }

}
