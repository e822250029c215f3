/*
 * Loads one client and the records tied to it (bank and commercial references, responsible
 * persons, notes, visits, orders, open and credit installments, top products, price-table items)
 * into fields, and writes changes back. Static factories build an instance and choose the client
 * by id, by id zero for a blank record, or by the visit in progress. The private constructor
 * builds each repository and service from the same Context and caches the logged-in user view.
 * Nearly every reader and reload uses the current cliente id, so a load must run first. Writes run
 * inside Session transactions through CodeScope, and most of them re-read the client first.
 */
package br.com.welsano.catalogo.activitys.clientes.GerenciadorCliente;

import android.content.Context;

import br.com.welsano.catalogo.beans.AnotacaoCliente;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.ReferenciaBancaria;
import br.com.welsano.catalogo.beans.ReferenciaComercial;
import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.views.VAnotacaoCliente;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VEvento;
import br.com.welsano.catalogo.beans.views.VParcela;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.beans.views.VPrecoUltimaVendaProduto;
import br.com.welsano.catalogo.beans.views.VProdutoTOPX;
import br.com.welsano.catalogo.beans.views.VReferenciaBancaria;
import br.com.welsano.catalogo.beans.views.VReferenciaComercial;
import br.com.welsano.catalogo.beans.views.VResponsavel;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVTabelaPrecoItem;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoAnotacaoCliente;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.repositorio.RepoReferenciaBancaria;
import br.com.welsano.catalogo.repositorio.RepoReferenciaComercial;
import br.com.welsano.catalogo.repositorio.RepoResponsavel;
import br.com.welsano.catalogo.repositorio.RepoVVTabelaPrecoItem;
import br.com.welsano.catalogo.repositorio.views.RepoVAnotacaoCliente;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoERP;
import br.com.welsano.catalogo.repositorio.views.RepoVPrecoUltimaVendaProduto;
import br.com.welsano.catalogo.repositorio.views.RepoVProdutoTOPX;
import br.com.welsano.catalogo.repositorio.views.RepoVReferenciaBancaria;
import br.com.welsano.catalogo.repositorio.views.RepoVReferenciaComercial;
import br.com.welsano.catalogo.repositorio.views.RepoVResponsavel;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.catalogo.service.FinanceiroService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds one client at a time. Each load replaces its fields outright rather than merging into
 * them, so a list a caller got earlier keeps its old contents after a reload.
 */
public class GerenciadorCliente {

    /**
     * View row for cliente. After any load it is never null, because a failed lookup leaves an
     * empty VCliente in its place.
     */
    private VCliente vCliente;
    /**
     * Id 0 marks a registration not yet saved (see isNovoCadastro). A null lookup result is
     * replaced by a fresh Cliente.
     */
    private Cliente cliente;
    private List<AnotacaoCliente> anotacaoClienteList;
    private List<ReferenciaBancaria> referenciaBancariaList;
    private List<ReferenciaComercial> referenciaComercialList;
    private List<Responsavel> responsavelList;
    /**
     * Filled only when the client id is non-zero, because loadAllReferences returns before
     * reaching it for a new client.
     */
    private List<Pedido> pedidoList;
    //------------------------------------------
    //specialFields
    private Visita visitaEmAndamento;
    private VVisita vVisitaEmAndamento;
    private List<VVisita> vVisitaList;
    private List<VVTabelaPrecoItem> vvTabelaPrecoItemList;
    private List<Visita> visitaList;
    private List<VReferenciaBancaria> vReferenciaBancariaList;
    private List<VReferenciaComercial> vReferenciaComercialList;
    private List<VResponsavel> vResponsavelList;
    private List<VAnotacaoCliente> vAnotacaoClienteList;
    private List<VPedidoERP> vPedidoERPList;
    /**
     * Installments the financial service reports as open (StatusParcela.ABERTAS) for this client.
     */
    private List<VParcela> vParcelaEmAbertoList;
    /**
     * Credit installments, kept apart from the open ones and reloaded on their own.
     */
    private List<VParcela> vParcelaCreditoList;
    /**
     * Filled only for a saved client; reloadVProdutoTOPXList refreshes it alone.
     */
    private List<VProdutoTOPX> vProdutoTOPXList;
    //------------------------------------------
    private VUsuarioLogado vUsuarioLogado;
    //------------------------------------------
    //Services
    private final UsuarioService usuarioService;
    private final FinanceiroService financeiroService;
    private final VisitaService visitaService;
    private final ClienteService clienteService;
    //----------------------------------
    //Repositories
    private final RepoVProdutoTOPX repoVProdutoTOPX;
    private final RepoVVTabelaPrecoItem repoVVTabelaPrecoItem;
    private final RepoReferenciaBancaria repoReferenciaBancaria;
    private final RepoVReferenciaBancaria repoVReferenciaBancaria;
    private final RepoAnotacaoCliente repoAnotacaoCliente;
    private final RepoVAnotacaoCliente repoVAnotacaoCliente;
    private final RepoReferenciaComercial repoReferenciaComercial;
    private final RepoVReferenciaComercial repoVReferenciaComercial;
    private final RepoResponsavel repoResponsavel;
    private final RepoVResponsavel repoVResponsavel;
    private final RepoPedido repoPedido;
    private final RepoVPedidoERP repoVPedidoERP;
    /**
     * Queried per product on demand by loadVPrecoUltimaVendaProduto, not preloaded with the other
     * references.
     */
    private final RepoVPrecoUltimaVendaProduto repoVPrecoUltimaVendaProduto;
    //----------------------------------

    public static GerenciadorCliente loadNewId(Context context) {
        // Passing id 0 puts the manager in the blank new-client state, which isNovoCadastro then
        // reports as true.
        GerenciadorCliente gerenciadorCliente = new GerenciadorCliente(context);
        gerenciadorCliente.loadAndVerifyClienteById(0);
        // With id 0 only the reference, responsible and visit-in-progress data load, because
        // loadAllReferences stops early for a new client.
        gerenciadorCliente.loadAllReferences();
        return gerenciadorCliente;
    }

    /**
     * Full load: client and view first, then every reference list for that id.
     */
    public static GerenciadorCliente loadById(Context context, long idCliente) {
        GerenciadorCliente gerenciadorCliente = new GerenciadorCliente(context);
        gerenciadorCliente.loadAndVerifyClienteById(idCliente);
        gerenciadorCliente.loadAllReferences();
        return gerenciadorCliente;
    }

    /**
     * Unlike the other factories, this one never calls loadAllReferences. The lists stay null
     * until a reload method or save fills them.
     */
    public static GerenciadorCliente loadByVisitaEmAndamento(Context context) {
        GerenciadorCliente gerenciadorCliente = new GerenciadorCliente(context);
        gerenciadorCliente.loadByVisitaEmAndamento();
        return gerenciadorCliente;
    }

    /**
     * Static lookup with its own repository, so no manager or client load is needed.
     */
    public static Cliente findClienteByCpfCnpj(Context context, String cpfCnpj) {
        return new RepoCliente(context).findFirstByCpfCnpj(cpfCnpj);
    }

    public VPrecoUltimaVendaProduto loadVPrecoUltimaVendaProduto(long fKProduto) {
        // Uses the currently loaded client's id, so it needs a prior load. It returns whatever the
        // repository finds for that client and product pair.
        return repoVPrecoUltimaVendaProduto.find(cliente.getId(), fKProduto);
    }

    /**
     * Private, so instances come only from the static factories, each of which loads a client
     * before returning.
     */
    private GerenciadorCliente(Context context) {
        repoResponsavel = new RepoResponsavel(context);
        repoVResponsavel = new RepoVResponsavel(context);
        repoVProdutoTOPX = new RepoVProdutoTOPX(context);
        repoVVTabelaPrecoItem = new RepoVVTabelaPrecoItem(context);
        repoReferenciaComercial = new RepoReferenciaComercial(context);
        repoVReferenciaComercial = new RepoVReferenciaComercial(context);
        repoReferenciaBancaria = new RepoReferenciaBancaria(context);
        repoVReferenciaBancaria = new RepoVReferenciaBancaria(context);
        repoAnotacaoCliente = new RepoAnotacaoCliente(context);
        repoVAnotacaoCliente = new RepoVAnotacaoCliente(context);
        repoPedido = new RepoPedido(context);
        repoVPedidoERP = new RepoVPedidoERP(context);
        repoVPrecoUltimaVendaProduto = new RepoVPrecoUltimaVendaProduto(context);
        usuarioService = new UsuarioService(context);
        financeiroService = new FinanceiroService(context);
        visitaService = new VisitaService(context);
        clienteService = new ClienteService(context);
        // Captured once at construction. save reads the vendor from this snapshot, while
        // adicionarAnotacao fetches the user view again.
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
    }

    /**
     * Re-reads by the current id, so a negative id can resolve to another client row before the
     * references are reloaded for the resolved id.
     */
    public VCliente reloadAllData() {
        loadAndVerifyClienteById(cliente.getId());
        loadAllReferences();
        return vCliente;
    }

    /**
     * Refreshes only cliente and vCliente. Reference lists keep their earlier contents.
     */
    public VCliente reloadCliente() {
        loadAndVerifyClienteById(cliente.getId());
        return vCliente;
    }

    private void loadByVisitaEmAndamento() {
        visitaEmAndamento = visitaService.loadVisitaEmAndamento();
        vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();
        // Without a visit in progress the manager falls back to the blank client, id 0, as
        // loadNewId does.
        if (visitaEmAndamento == null) {
            loadAndVerifyClienteById(0);
        } else {
            loadAndVerifyClienteById(visitaEmAndamento.getfKCliente());
        }
    }

    // Negative ids are resolved to the most recent client with the same hash
    private void loadAndVerifyClienteById(long idCliente) {
        // The result is reassigned below, so the id held after this method can differ from the one
        // passed in.
        cliente = clienteService.findClienteById(idCliente);
        if (cliente == null) {
            cliente = new Cliente();
        }
        if (cliente.getId() < 0) {
            // Example: a client with id -5 and hash "abc" matches rows where id = -5, or where
            // hash is exactly "abc", not blank and not excluido. A row with id 12 sharing that
            // hash sorts ahead of -5 under descending id and is returned first. The hash != ""
            // term keeps blank-hash rows from matching one another.
            Criteria criteria = new Criteria().expr("id", " = ", cliente.getId()).or()
                    .expr(new Criteria().expr("hash", Criteria.like.exact, cliente.getHash()).and().expr("hash", " != ", "").and().expr("excluido", " != ", true)).orderByDESC("id");
            cliente = clienteService.findClienteFirst(criteria);
        }
        // Looked up by the id after resolution, so the view always describes the same row as
        // cliente.
        vCliente = clienteService.findVClienteById(cliente.getId());
        if (vCliente == null) {
            vCliente = new VCliente();
        }
    }

    //withAllReferences
    private void loadAllReferences() {
        // These lists load even for a new client with id 0. Rows stored with fKCliente 0 are
        // picked up this way before the client is saved.
        referenciaBancariaList = repoReferenciaBancaria.findByFkCliente(cliente.getId());
        vReferenciaBancariaList = repoVReferenciaBancaria.findByFkCliente(cliente.getId());
        referenciaComercialList = repoReferenciaComercial.findByFkCliente(cliente.getId());
        vReferenciaComercialList = repoVReferenciaComercial.findByFkCliente(cliente.getId());
        // Visit state is re-read here as well, so save sees the current vVisitaEmAndamento when
        // deciding whether to transfer the visit.
        visitaEmAndamento = visitaService.loadVisitaEmAndamento();
        vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();
        responsavelList = repoResponsavel.findByFkCliente(cliente.getId());
        vResponsavelList = repoVResponsavel.findByFkClienteWithAllReferences(cliente.getId());
        // A new client has no notes, visits, orders or installments. The lists below keep their
        // previous values, which are null on a first load.
        if (cliente.getId() == 0) {
            return;
        }
        //se existir outras referencias elas ficam aqui
        anotacaoClienteList = repoAnotacaoCliente.findByFkCliente(cliente.getId());
        visitaList = visitaService.loadVisitaByFkCliente(cliente.getId());
        vVisitaList = visitaService.loadVVisitaByFkCliente(cliente.getId());
        pedidoList = repoPedido.findByFkCliente(cliente.getId());
        vPedidoERPList = repoVPedidoERP.findByFkClienteWithAllReferences(cliente.getId());
        vParcelaEmAbertoList = financeiroService.findByFkCliente(cliente.getId(), FinanceiroService.StatusParcela.ABERTAS);
        vParcelaCreditoList = financeiroService.findVParcelaCreditoByFkCliente(cliente.getId());
        vProdutoTOPXList = repoVProdutoTOPX.findByIdCliente(cliente.getId());
        // The empty default gives callers a non-null list when the client has no price table.
        vvTabelaPrecoItemList = new ArrayList<>(0);
        // The price-table items depend on vCliente, so this must run after
        // loadAndVerifyClienteById has set the view.
        if (vCliente.isTabelaPreco()) {
            vvTabelaPrecoItemList = repoVVTabelaPrecoItem.findByFKTabelaPreco(vCliente.getfKTabelaPreco());
        }
    }

    //withAllReferences
    private void updateAllReferences() {
        // Stamps the client id onto each loaded reference and then persists them. Because save
        // calls it after insertOrUpdate(cliente), each reference carries whatever id that save
        // left on the client.
        if (referenciaBancariaList != null && !referenciaBancariaList.isEmpty()) {
            for (ReferenciaBancaria obj : referenciaBancariaList) {
                obj.setfKCliente(cliente.getId());
            }
        }
        if (referenciaComercialList != null && !referenciaComercialList.isEmpty()) {
            for (ReferenciaComercial obj : referenciaComercialList) {
                obj.setfKCliente(cliente.getId());
            }
        }
        if (responsavelList != null && !responsavelList.isEmpty()) {
            for (Responsavel obj : responsavelList) {
                obj.setfKCliente(cliente.getId());
            }
        }
        // A null list is skipped entirely, while an empty one is still handed to insertOrUpdate.
        if (referenciaBancariaList != null) {
            repoReferenciaBancaria.insertOrUpdate(referenciaBancariaList);
        }
        if (referenciaComercialList != null) {
            repoReferenciaComercial.insertOrUpdate(referenciaComercialList);
        }
        if (responsavelList != null) {
            repoResponsavel.insertOrUpdate(responsavelList);
        }
    }

    //withAllReferences
    public void save() throws Exception {
        // Order matters. References are reloaded by the current id, the client is completed and
        // saved, a new-client visit is transferred, and then the references are re-pointed.
        // Example: a bank reference added while id is 0 is stored with fKCliente 0, found again by
        // loadAllReferences, and rebound to the saved client's id by updateAllReferences.
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                // Replaces the in-memory reference lists with the stored rows, so only references
                // already persisted through the adicionar methods get re-pointed.
                loadAllReferences();
                if (cliente.getfKVendedor() == 0) {
                    // A vendor of 0 means none was set, so the logged-in user's vendor is used.
                    cliente.setfKVendedor(vUsuarioLogado.getfKVendedor());
                }
                if (cliente.getHash() == null || cliente.getHash().isEmpty()) {
                    // A hash is generated only when it is missing or empty, so a client that
                    // already has one keeps it across saves.
                    cliente.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Cliente));
                }
                clienteService.insertOrUpdate(cliente);
                // Relies on the vVisitaEmAndamento loaded a few lines above. It runs after the
                // client save so the transfer receives the stored id.
                if (vVisitaEmAndamento != null && vVisitaEmAndamento.isNovoCliente()) {
                    visitaService.transferirAtendimentoParaNovoCliente(cliente.getId());
                }
                updateAllReferences();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public VCliente getVCliente() {
        return vCliente;
    }

    public Cliente getCliente() {
        return cliente;
    }

    /**
     * Starts a visit for the loaded client and returns the service's messages collected in a new
     * ResultService. The caller inspects that object instead of catching an exception from this
     * method.
     */
    public ResultService iniciarAtendimento(final byte[] fotoEstabelecimento, final FinalidadeVendaEnum finalidadeVendaEnum,
                                            final VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamentoSelecionada,
                                            final VEvento vEventoSelecionado, final boolean operacaoEfetuadaComDiferimento,
                                            final String codigoCatalogoClienteRevenda, final long fKClienteRevenda,
                                            final TipoValorRevendaEnum tipoValorRevendaEnum, final double latitude, final double longitude) {
        final ResultService resultService = new ResultService();
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                // Re-reads the client before the visit starts, so the id passed on is the resolved
                // one even if it was negative.
                loadAndVerifyClienteById(cliente.getId());
                resultService.addMessages(visitaService.iniciarAtendimento(cliente.getId(), fotoEstabelecimento,
                        finalidadeVendaEnum, vTipoCobrancaXFormaPagamentoSelecionada, vEventoSelecionado, operacaoEfetuadaComDiferimento,
                        codigoCatalogoClienteRevenda, fKClienteRevenda, tipoValorRevendaEnum, latitude, longitude));
                // Reloaded afterwards so cliente and vCliente reflect any changes the visit
                // service made to the client.
                loadAndVerifyClienteById(cliente.getId());
            }

            @Override
            public void onSuccess() {
            }
        });
        return resultService;
    }


    /**
     * Saves a responsible person and its contacts in one transaction, each given a fresh hash and
     * flagged for automatic sending.
     */
    public void adicionarResponsavelContatos(final Responsavel responsavel) {
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                loadAndVerifyClienteById(cliente.getId());
                responsavel.setfKCliente(cliente.getId());
                responsavel.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_Responsaveis));
                responsavel.setEnviarAutomatico(true);
                // Inserted before the contacts so that responsavel.getId() is available as their
                // foreign key in the loop below.
                repoResponsavel.insertOrUpdate(responsavel);
                if (responsavel.getContatoResponsavelList() != null && !responsavel.getContatoResponsavelList().isEmpty()) {
                    for (int i = 0; i < responsavel.getContatoResponsavelList().size(); i++) {
                        responsavel.getContatoResponsavelList().get(i).setfKResponsavel(responsavel.getId());
                        // Passes the loop index i along with the type, so each contact in the
                        // batch gets its own hash input.
                        responsavel.getContatoResponsavelList().get(i).setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_ContatosResponsaveis, i));
                        responsavel.getContatoResponsavelList().get(i).setEnviarAutomatico(true);
                    }
                }
                repoResponsavel.insertContatosResponsavel(responsavel.getContatoResponsavelList());
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Attaches the reference to the current client id, which is 0 for a client not yet saved; save
     * rebinds such rows later.
     */
    public void adicionarReferenciaBancaria(final ReferenciaBancaria referenciaBancaria) {
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                loadAndVerifyClienteById(cliente.getId());
                referenciaBancaria.setfKCliente(cliente.getId());
                // Reads the user id from usuarioService at call time rather than from the
                // vUsuarioLogado cached at construction.
                referenciaBancaria.setfKUsuario(usuarioService.getUsuarioLogado().getfKUsuario());
                referenciaBancaria.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_ReferenciasBancarias));
                referenciaBancaria.setEnviarAutomatico(true);
                repoReferenciaBancaria.insertOrUpdate(referenciaBancaria);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Creates a note stamped with the current time and the user id. enviado starts false and the
     * note is flagged for automatic sending.
     */
    public void adicionarAnotacao(final String observacao) {
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                loadAndVerifyClienteById(cliente.getId());
                AnotacaoCliente anotacaoCliente = new AnotacaoCliente();
                anotacaoCliente.setfKCliente(cliente.getId());
                anotacaoCliente.setDataLancamento(Calendar.getInstance().getTime());
                VUsuarioLogado vUsuarioLogado = usuarioService.getVUsuarioLogado();
                // With no logged-in user view, fKUsuario is simply left unset instead of failing.
                if (vUsuarioLogado != null) {
                    anotacaoCliente.setfKUsuario(vUsuarioLogado.getId());
                }
                anotacaoCliente.setObservacoes(observacao);
                anotacaoCliente.setEnviado(false);
                anotacaoCliente.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_AnotacaoCliente));
                anotacaoCliente.setEnviarAutomatico(true);
                repoAnotacaoCliente.insertOrUpdate(anotacaoCliente);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Same flow as adicionarReferenciaBancaria: re-read the client, bind the id and user, add a
     * hash, then insert.
     */
    public void adicionarReferenciaComercial(final ReferenciaComercial referenciaComercial) {
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                loadAndVerifyClienteById(cliente.getId());
                referenciaComercial.setfKCliente(cliente.getId());
                referenciaComercial.setfKUsuario(usuarioService.getUsuarioLogado().getfKUsuario());
                referenciaComercial.setHash(Hash.generateUniqueMD5(TipoTransicaoEnum.DD_ReferenciasComerciais));
                referenciaComercial.setEnviarAutomatico(true);
                repoReferenciaComercial.insertOrUpdate(referenciaComercial);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Deletes only the stored row, outside any transaction. The cached lists still hold it until
     * reloadVReferenciasBancarias runs.
     */
    public void removerReferenciaBancaria(VReferenciaBancaria vReferenciaBancaria) {
        repoReferenciaBancaria.deleteByPrimaryKey(vReferenciaBancaria.getId());
    }

    /**
     * As with bank references, call reloadVReferenciasComerciais afterwards to refresh the view
     * list.
     */
    public void removerReferenciaComercial(VReferenciaComercial vReferenciaComercial) {
        repoReferenciaComercial.deleteByPrimaryKey(vReferenciaComercial.getId());
    }

    /**
     * Deletes the responsible person and its contacts inside one transaction, so both go together
     * or the scope fails as a whole.
     */
    public void removerResponsavelContatos(final VResponsavel vResponsavel) {
        Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
            @Override
            public void execute() throws Exception {
                repoResponsavel.deleteByPrimaryKey(vResponsavel.getId());
                repoResponsavel.deleteContatosResponsavelByFkResponsavel(vResponsavel.getId());
            }

            @Override
            public void onSuccess() {
            }

        });
    }

    //WithoutAllReferences
    public void reloadVAnotacoesCliente() {
        // The only place vAnotacaoClienteList is assigned, since loadAllReferences fills the
        // entity list but not this view. Its getter returns null until this runs.
        vAnotacaoClienteList = repoVAnotacaoCliente.findByFkCliente(cliente.getId());
    }

    //WithoutAllReferences
    public void reloadVReferenciasBancarias() {
        vReferenciaBancariaList = repoVReferenciaBancaria.findByFkCliente(cliente.getId());
    }

    //WithoutAllReferences
    public void reloadVReferenciasComerciais() {
        vReferenciaComercialList = repoVReferenciaComercial.findByFkCliente(cliente.getId());
    }

    //WithoutAllReferences
    public void reloadVResponsaveis() {
        vResponsavelList = repoVResponsavel.findByFkClienteWithAllReferences(cliente.getId());
    }

    //WithoutAllReferences
    public void reloadVPedidosERP() {
        vPedidoERPList = repoVPedidoERP.findByFkClienteWithAllReferences(cliente.getId());
    }

    //WithoutAllReferences
    public void reloadVParcelaEmAberto() {
        vParcelaEmAbertoList = financeiroService.findByFkCliente(cliente.getId(), FinanceiroService.StatusParcela.ABERTAS);
    }

    //WithoutAllReferences
    public void reloadVParcelaCredito() {
        vParcelaCreditoList = financeiroService.findVParcelaCreditoByFkCliente(cliente.getId());
    }

    //WithoutAllReferences
    public void reloadVProdutoTOPXList() {
        vProdutoTOPXList = repoVProdutoTOPX.findByIdCliente(cliente.getId());
    }

    //WithoutAllReferences
    public void reloadVVTabelaPrecoItemList() {
        // Unlike loadAllReferences, this does not check isTabelaPreco and queries with whatever
        // fKTabelaPreco the view holds.
        vvTabelaPrecoItemList = repoVVTabelaPrecoItem.findByFKTabelaPreco(vCliente.getfKTabelaPreco());
    }

    /**
     * Refreshes both the view and the entity visit lists for the current client together.
     */
    public void reloadVVisitas() {
        vVisitaList = visitaService.loadVVisitaByFkCliente(cliente.getId());
        visitaList = visitaService.loadVisitaByFkCliente(cliente.getId());
    }

    //WithoutAllReferences
    public void reloadVisitaEmAndamento() {
        // Needed after a visit starts or ends, since hasAtendimentoEmAndamento reads the cached
        // visitaEmAndamento.
        visitaEmAndamento = visitaService.loadVisitaEmAndamento();
        vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();
    }


    public List<VReferenciaBancaria> getvReferenciaBancariaList() {
        return vReferenciaBancariaList;
    }

    public List<VReferenciaComercial> getvReferenciaComercialList() {
        return vReferenciaComercialList;
    }

    public List<VResponsavel> getvResponsavelList() {
        return vResponsavelList;
    }

    public List<VVisita> getvVisitaList() {
        return vVisitaList;
    }

    public List<VAnotacaoCliente> getvAnotacaoClienteList() {
        return vAnotacaoClienteList;
    }

    public List<VPedidoERP> getvPedidoERPList() {
        return vPedidoERPList;
    }

    public List<VParcela> getvParcelaEmAbertoList() {
        return vParcelaEmAbertoList;
    }

    public List<VParcela> getvParcelaCreditoList() {
        return vParcelaCreditoList;
    }

    public List<VProdutoTOPX> getvProdutoTOPXList() {
        return vProdutoTOPXList;
    }

    /**
     * Returns an empty list when the client has no price table. It is null if reference loading
     * never ran or stopped at id 0.
     */
    public List<VVTabelaPrecoItem> getVvTabelaPrecoItemList() {
        return vvTabelaPrecoItemList;
    }

    public Visita getVisitaEmAndamento() {
        return visitaEmAndamento;
    }

    public VVisita getvVisitaEmAndamento() {
        return vVisitaEmAndamento;
    }

    /**
     * Reflects the state at the last load or reloadVisitaEmAndamento, not a fresh query.
     */
    public boolean hasAtendimentoEmAndamento() {
        return visitaEmAndamento != null;
    }

    /**
     * True for a blank client with id 0. The null branch covers an instance whose client was never
     * loaded.
     */
    public boolean isNovoCadastro() {
        if (cliente == null) {
            return true;
        }
        return cliente.getId() == 0;
    }
}
