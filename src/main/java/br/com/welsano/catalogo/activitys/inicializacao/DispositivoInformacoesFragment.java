/*
 * Loads the company, the device registration, the last server access and the logged-in user
 * through SystemService and UsuarioService. It shows them together with build and app-version data
 * that need no database read. onCreate starts the load and onCreateView inflates the layout once;
 * executeTask fills four fields and executeOnSuccess turns each into text, using a fixed message
 * when a record is missing. The options menu offers a reload that repeats the same task.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.RegistroUltimoAcesso;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.transporte.Dispositivo;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

/**
 * Informações gerais do sistema: empresa, identificação e dados do aparelho, versão do aplicativo,
 * usuário logado e último acesso ao servidor. O que ainda não existe no banco (a empresa antes da
 * sincronização, o registro do dispositivo antes da ativação) aparece como ausente.
 */
public class DispositivoInformacoesFragment extends Fragment implements ITransacao {

    private TransacaoFragmentTask task;
    private SystemService systemService;
    private UsuarioService usuarioService;

    /**
     * Records read by executeTask and consumed by executeOnSuccess; each may be null and then gets
     * its own fallback text.
     */
    private Empresa empresa;
    private DadosAcessoDispositivo dadosAcessoDispositivo;
    private RegistroUltimoAcesso registroUltimoAcesso;
    private VUsuarioLogado vUsuarioLogado;

    /**
     * Inflated layout kept across onCreateView calls, so the view references below stay bound to
     * the views on screen.
     */
    private View view;
    private TextView tvNomeEmpresa;
    private TextView tvDispositivo;
    private TextView tvImei;
    private TextView tvMarca;
    private TextView tvModelo;
    private TextView tvAndroidRelease;
    private TextView tvAndroidSDK;
    private TextView tvVersionCode;
    private TextView tvVersionName;
    private TextView tvNomeUsuario;
    private TextView tvLoginUsuario;
    private TextView tvEmailUsuario;
    private View layoutUsuarioComEmail;
    private View layoutUsuarioSemEmail;
    private TextView tvDataUltimoAcesso;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later onCreateView returns the same view instead of inflating a new one, which keeps
        // the texts already filled.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.activity_dispositivo_informacoes, container, false);

        tvNomeEmpresa = (TextView) view.findViewById(R.id.tvNomeEmpresa);
        tvDispositivo = (TextView) view.findViewById(R.id.tvDispositivo);
        tvImei = (TextView) view.findViewById(R.id.tvImei);
        tvMarca = (TextView) view.findViewById(R.id.tvMarca);
        tvModelo = (TextView) view.findViewById(R.id.tvModelo);
        tvAndroidRelease = (TextView) view.findViewById(R.id.tvAndroidRelease);
        tvAndroidSDK = (TextView) view.findViewById(R.id.tvAndroidSDK);
        tvVersionCode = (TextView) view.findViewById(R.id.tvVersionCode);
        tvVersionName = (TextView) view.findViewById(R.id.tvVersionName);
        tvNomeUsuario = (TextView) view.findViewById(R.id.tvNomeUsuario);
        tvLoginUsuario = (TextView) view.findViewById(R.id.tvLoginUsuario);
        tvEmailUsuario = (TextView) view.findViewById(R.id.tvEmailUsuario);
        layoutUsuarioComEmail = view.findViewById(R.id.layoutUsuarioComEmail);
        layoutUsuarioSemEmail = view.findViewById(R.id.layoutUsuarioSemEmail);
        tvDataUltimoAcesso = (TextView) view.findViewById(R.id.tvDataUltimoAcesso);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and its reload item would not be
        // used.
        setHasOptionsMenu(true);
        // Loading starts in onCreate, which runs once per fragment instance, so reusing the view
        // triggers no new load; only the reload item does.
        taskCarregarDados();
    }

    private void taskCarregarDados() {
        task = new TransacaoFragmentTask(getActivity(), this, getString(R.string.str_pesquisando), getString(R.string.str_buscando_informacoes));
        task.execute();
    }

    @Override
    public void executeTask() throws Exception {
        // Services are created on the first run only and reused by later reloads; executeOnSuccess
        // also relies on systemService having been set here.
        if (systemService == null) {
            systemService = new SystemService(getActivity());
            usuarioService = new UsuarioService(getActivity());
        }
        empresa = systemService.loadDadosEmpresa();
        dadosAcessoDispositivo = systemService.loadDadosAcessoDispositivo();
        registroUltimoAcesso = systemService.loadRegistroUltimoAcesso();
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
    }

    @Override
    public void executeOnSuccess() {
        // Before the company is synchronized, the fixed text replaces the formatted name.
        tvNomeEmpresa.setText(empresa == null ? "Empresa não sincronizada" : String.format(getString(R.string.str_registrado_para), empresa.getNome()));
        tvDispositivo.setText(dadosAcessoDispositivo == null ? "Dispositivo não registrado"
                : String.format(getString(R.string.str_identificacao_dispositivo), dadosAcessoDispositivo.getApelido()));
        // Dispositivo may be null; the IMEI line then shows its label with an empty value.
        Dispositivo dispositivo = Dispositivo.getInstance();
        tvImei.setText(String.format(getString(R.string.str_imei_dispositivo), dispositivo == null ? "" : dispositivo.getImei()));

        tvMarca.setText(String.format("Marca: %s", Build.MANUFACTURER));
        tvModelo.setText(String.format("Modelo: %s", Build.MODEL));
        tvAndroidRelease.setText(String.format("Android: %s", Build.VERSION.RELEASE));
        // SDK_INT is an int printed through %s, giving for example "SDK: 19".
        tvAndroidSDK.setText(String.format("SDK: %s", Build.VERSION.SDK_INT));
        tvVersionCode.setText(String.format("Version Code: %s", systemService.getVersionCodeAPK()));
        tvVersionName.setText(String.format("Version Name: %s", systemService.getVersionNameAPK()));

        // With no user, both e-mail rows are hidden and the login is cleared, so values from an
        // earlier load do not remain.
        if (vUsuarioLogado == null) {
            tvNomeUsuario.setText("Nenhum usuário logado");
            tvLoginUsuario.setText("");
            layoutUsuarioComEmail.setVisibility(View.GONE);
            layoutUsuarioSemEmail.setVisibility(View.GONE);
        } else {
            tvNomeUsuario.setText(Formatter.getInstance(vUsuarioLogado.getNomeUsuario(), Formatter.FormatTypeEnum.TITLE_CASE).format());
            tvLoginUsuario.setText(vUsuarioLogado.getLogin());
            // An e-mail made only of spaces counts as missing; the no-email row then shows and the
            // e-mail text is cleared.
            boolean comEmail = vUsuarioLogado.getEmail() != null && !vUsuarioLogado.getEmail().trim().isEmpty();
            layoutUsuarioComEmail.setVisibility(comEmail ? View.VISIBLE : View.GONE);
            layoutUsuarioSemEmail.setVisibility(comEmail ? View.GONE : View.VISIBLE);
            tvEmailUsuario.setText(comEmail ? vUsuarioLogado.getEmail() : "");
        }

        // A device that never reached the server gets an explanatory message instead of a date.
        if (registroUltimoAcesso == null) {
            tvDataUltimoAcesso.setText(getString(R.string.str_msg_seu_dispositivo_nao_teve_acesso_ao_servidor_ate_o_momento));
        } else {
            tvDataUltimoAcesso.setText(String.format(getString(R.string.str_data_ultimo_acesso_dispositivo),
                    Formatter.getInstance(registroUltimoAcesso.getUltimoAcesso(), Formatter.FormatTypeEnum.DATETIME).format()));
        }
    }

    @Override
    public void executeOnError(Throwable e) {
        AndroidHelper.alertDialog(getActivity(), String.format(getString(R.string.str_erro_durante_o_processo), e.getMessage()), R.drawable.error_small);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu before inflating this fragment's own, so only these
        // remain when super is called.
        menu.clear();
        inflater.inflate(R.menu.menu_dispositivo_informacoes, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reload reruns the same task, which reads all four records again and rewrites the texts.
        if (item.getItemId() == R.id.btnReload) {
            taskCarregarDados();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
