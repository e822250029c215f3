package br.com.welsano.catalogo;

public final class R {

    public static final class string {
        private string() {

        }

        public static final int todo = 2131297499;
        public static final int title_activity_visualizacao_informacoes_pagina_catalogo = 2131297496;
        public static final int title_activity_visualizacao_pedidos = 2131297497;
        public static final int title_login = 2131297498;
        public static final int title_activity_main = 2131297468;
        public static final int title_activity_registrar_atendimento = 2131297479;
        public static final int title_activity_lancamento_orcamento = 2131297464;
        public static final int title_activity_lancamento_pedido_dispositivos = 2131297465;
        public static final int title_activity_lancamento_pedidos_bonificados = 2131297466;
        public static final int title_activity_orcamentos = 2131297471;
        public static final int title_activity_pedidos = 2131297472;
        public static final int title_activity_notas_fiscais = 2131297470;
        public static final int title_activity_select_de_clientes = 2131297483;
        public static final int title_activity_select_produtos_resumido_trocas = 2131297488;
        public static final int title_activity_detalhes_orcamento = 2131297446;
        public static final int title_activity_detalhe_pedido = 2131297445;
        public static final int title_activity_extrato_de_clientes = 2131297452;
        public static final int title_activity_pedidos_bonificados_lancamento = 2131297473;
        public static final int title_activity_select_data_previsao_faturamento = 2131297482;
        public static final int title_activity_pedidos_bonificados_resumo = 2131297474;
        public static final int title_activity_select_de_clientes_revenda = 2131297484;
        public static final int title_activity_select_vlaminasxprodutosresumido_bonificacao = 2131297491;
        public static final int title_activity_finalizar_atendimento = 2131297462;
        public static final int title_activity_sincronizacao = 2131297492;
        public static final int title_activity_envio_de_email = 2131297451;
        public static final int title_activity_pedidos_dispositivos = 2131297475;
        public static final int title_activity_pedidos_dispositivos_itens = 2131297476;
        public static final int title_activity_select_observacoes_orcamentos = 2131297487;
        public static final int title_activity_select_transportadoras_orcamentos = 2131297489;
        public static final int title_activity_sincronizacao_inicial = 2131297493;
        public static final int title_activity_produtos = 2131297477;
        public static final int title_activity_mapa_de_venda = 2131297469;
        public static final int title_activity_trocas_produtos = 2131297494;
        public static final int title_activity_trocas_produtos_lancamentos = 2131297495;
        public static final int title_activity_produtos_catalogo = 2131297478;
        public static final int title_activity_financeiro = 2131297463;
        public static final int title_activity_extrato_de_clientes_produtos = 2131297458;
        public static final int title_activity_select_valor_do_frete = 2131297490;
        public static final int title_activity_extrato_de_clientes_produtos_tabela_de_preco = 2131297459;
        public static final int title_activity_licenca_inativa = 2131297467;
        public static final int title_activity_dispositivo_bloqueado = 2131297448;
        public static final int title_activity_dispositivo_apk_desatualizado = 2131297447;
        public static final int title_activity_dispositivo_servico_localizacao_desativado = 2131297450;
        public static final int title_activity_detalhe_consulta_orcamentos_produtos = 2131297442;
        public static final int title_activity_detalhe_consulta_orcamento = 2131297441;
        public static final int title_activity_detalhe_consulta_notas_fiscais = 2131297439;
        public static final int title_activity_detalhe_consulta_notas_fiscais_produtos = 2131297440;
        public static final int title_activity_detalhe_consulta_pedidos_produtos = 2131297444;
        public static final int title_activity_detalhe_consulta_comissoes_detalhes = 2131297438;
        public static final int title_activity_relatorios = 2131297480;
        public static final int title_activity_detalhe_consulta_pedidos = 2131297443;
        public static final int title_activity_extrato_de_clientes_atendimentos = 2131297454;
        public static final int title_activity_extrato_de_clientes_anotacoes = 2131297453;
        public static final int title_activity_extrato_de_clientes_pedidos = 2131297457;
        public static final int title_activity_extrato_de_clientes_referencias_comerciais = 2131297461;
        public static final int title_activity_extrato_de_clientes_referencias_bancarias = 2131297460;
        public static final int title_activity_extrato_de_clientes_contatos = 2131297455;
        public static final int title_activity_extrato_de_clientes_financeiro = 2131297456;
        public static final int title_activity_dispositivo_informacoes = 2131297449;
        public static final int title_activity_select_de_vendedores = 2131297485;
        public static final int title_activity_select_formas_de_pagamento = 2131297486;
        public static final int title_activity_select_classes_de_clientes = 2131297481;

        public static final int toque_aqui_para_selecionar_um_cliente = 2131297502;
        public static final int toque_aqui_para_selecionar_uma_revenda = 2131297504;
        public static final int toque_aqui_para_capturar_a_foto_do_estabelecimento = 2131297500;

        public static final int toque_aqui_para_capturar_a_localiza_o_do_estabelecimento = 2131297501;


        public static final int venda_com_diferimento = 2131297506;
        public static final int toque_aqui_para_selecionar_um_produto = 2131297503;
        public static final int uf = 2131297505;
    }

    public static final class style {
        private style() {

        }

        public static final int label_primary = 2131361906;
        public static final int label_h4_warning = 2131361895;
        public static final int label_h3 = 2131361880;
        public static final int label_h4_bold = 2131361889;
        public static final int label_h0 = 2131361856;
        public static final int label_h1_error = 2131361869;
        public static final int label = 2131361840;
        public static final int listview = 2131361918;
        public static final int checkbox_bold = 2131361818;
        public static final int label_small = 2131361907;
        public static final int label_default = 2131361854;
        public static final int label_h0_bold_error = 2131361858;
        public static final int edit_search = 2131361837;
        public static final int label_titleview_h1 = 2131361912;
        public static final int label_titleview_h2 = 2131361913;
        public static final int label_titleview_h3 = 2131361914;
        public static final int button = 2131361794;
        public static final int label_h2_success = 2131361878;
        public static final int label_white_bold = 2131361917;
        public static final int panel = 2131361920;
        public static final int label_bold = 2131361851;
        public static final int label_h0_bold_success = 2131361859;
        public static final int label_h2_warning = 2131361879;
        public static final int label_h2_bold_warning = 2131361876;
        public static final int label_h3_success = 2131361886;
        public static final int label_h5_bold_warning = 2131361900;
        public static final int label_h4_success = 2131361894;
        public static final int label_h5_warning = 2131361903;
        public static final int label_info = 2131361904;
        public static final int label_titleview = 2131361911;
        public static final int edit = 2131361834;
        public static final int label_h1_bold_warning = 2131361868;
        public static final int theme_noactionbar = 2131361935;
        public static final int label_dark = 2131361853;
        public static final int label_h4_bold_error = 2131361890;
        public static final int label_h1_success = 2131361870;
        public static final int label_h5_bold = 2131361897;
        public static final int theme = 2131361934;
        public static final int label_h3_bold_success = 2131361883;
        public static final int label_blue = 2131361850;
        public static final int label_atalo_primaria = 2131361843;
        public static final int label_h3_bold_error = 2131361882;
        public static final int label_h5_error = 2131361901;
        public static final int label_h5_bold_error = 2131361898;
        public static final int label_h1 = 2131361864;
        public static final int label_white = 2131361916;
        public static final int label_h2_bold_success = 2131361875;
        public static final int label_h0_bold = 2131361857;
        public static final int label_atalo = 2131361841;
        public static final int label_atalo_bold = 2131361842;
        public static final int label_h4_error = 2131361893;
        public static final int label_h3_bold = 2131361881;
        public static final int label_h3_bold_warning = 2131361884;
        public static final int label_h1_bold_success = 2131361867;
        public static final int label_atalo_terciaria_50 = 2131361849;
        public static final int label_title = 2131361909;
        public static final int label_title_bold = 2131361910;
        public static final int label_success = 2131361908;
        public static final int label_h1_bold = 2131361865;
        public static final int label_warning = 2131361915;
        public static final int label_h2_error = 2131361877;
        public static final int label_atalo_primaria_bold = 2131361844;
        public static final int label_error = 2131361855;
        public static final int label_h2 = 2131361872;
        public static final int label_atalo_secundaria_bold = 2131361846;
        public static final int label_h5 = 2131361896;
        public static final int label_atalo_secundaria = 2131361845;
        public static final int label_danger = 2131361852;
        public static final int checkbox_nomargin = 2131361819;
        public static final int label_atalo_terciaria = 2131361847;
        public static final int label_atalo_terciaria_bold = 2131361848;
        public static final int label_h0_bold_warning = 2131361860;
        public static final int label_h0_warning = 2131361863;
        public static final int label_h5_success = 2131361902;
        public static final int label_h4_bold_warning = 2131361892;
        public static final int checkbox = 2131361817;
        public static final int label_h4 = 2131361888;
        public static final int label_h0_error = 2131361861;
        public static final int label_h5_bold_success = 2131361899;
        public static final int label_nomargin = 2131361905;
        public static final int label_h3_error = 2131361885;
        public static final int label_h3_warning = 2131361887;
        public static final int label_h1_bold_error = 2131361866;
        public static final int label_h1_warning = 2131361871;
        public static final int label_h4_bold_success = 2131361891;
        public static final int label_h2_bold = 2131361873;
        public static final int label_h0_success = 2131361862;
        public static final int label_h2_bold_error = 2131361874;

        public static final int edit_small = 2131361838;
        public static final int theme_noactionbar_fullscreen = 2131361936;
        public static final int edit_medium = 2131361836;
        public static final int normal = 2131361919;
        public static final int titleview = 2131361937;
        public static final int bold = 2131361793;
        public static final int button_success = 2131361815;
        public static final int button_atalo_rounded_secundaria = 2131361807;
        public static final int button_info = 2131361813;
        public static final int button_atalo_normargin_light = 2131361802;
        public static final int button_atalo_terciaria_50 = 2131361810;
        public static final int x_item = 2131361940;
        public static final int button_atalo_normargin_light_gray = 2131361803;
        public static final int square_warning = 2131361932;
        public static final int button_atalo_primaria = 2131361804;
        public static final int circle_default_70 = 2131361826;
        public static final int circle_default_50 = 2131361824;
        public static final int square = 2131361923;
        public static final int panel_blue = 2131361922;
        public static final int italic = 2131361839;
        public static final int circle_error = 2131361828;
        public static final int panel_nopadding = 2131361921;
        public static final int background = 2131361792;
        public static final int x_content_no_top = 2131361939;
        public static final int circle_warning = 2131361832;
        public static final int button_atalo_secundaria = 2131361808;
        public static final int x_well = 2131361943;
        public static final int button_atalo_rounded_light_gray = 2131361806;
        public static final int circle_success = 2131361831;
        public static final int x_panel = 2131361941;
        public static final int circle = 2131361820;
        public static final int circle_default_60 = 2131361825;
        public static final int square_dark = 2131361926;
        public static final int button_atalo_terciaria = 2131361809;
        public static final int circle_danger = 2131361821;
        public static final int button_atalo_nomargin_terciaria_50 = 2131361800;
        public static final int circle_default_80 = 2131361827;
        public static final int x_content = 2131361938;
        public static final int square_error = 2131361928;
        public static final int button_atalo_nomargin = 2131361796;
        public static final int x_welll = 2131361944;
        public static final int button_dark = 2131361812;
        public static final int button_atalo = 2131361795;
        public static final int square_danger = 2131361925;
        public static final int x_title = 2131361942;
        public static final int circle_info = 2131361829;
        public static final int circle_default = 2131361823;
        public static final int square_success = 2131361931;
        public static final int circle_primary = 2131361830;
        public static final int square_default = 2131361927;
        public static final int button_atalo_rounded = 2131361805;
        public static final int square_primary = 2131361930;
        public static final int square_white = 2131361933;
        public static final int button_atalo_nomargin_terciaria = 2131361799;
        public static final int button_primary = 2131361814;
        public static final int button_atalo_nomargin_primaria = 2131361797;
        public static final int square_info = 2131361929;
        public static final int button_warning = 2131361816;
        public static final int edit_large = 2131361835;
        public static final int button_atalo_normargin = 2131361801;
        public static final int square_black = 2131361924;
        public static final int circle_white = 2131361833;
        public static final int button_atalo_nomargin_secundaria = 2131361798;
        public static final int circle_dark = 2131361822;
        public static final int button_danger = 2131361811;
    }

    public static final class styleable {
        private styleable() {

        }

        public static final int SlidingUpPanelLayout_umanoDragView = 2;
        public static final int SlidingUpPanelLayout_umanoPanelHeight = 7;
        public static final int[] RecyclerView = new int[]{
                16842948,
                2130837506,
                2130837509,
                2130837510,
                2130837511
        };
        public static final int SlidingUpPanelLayout_umanoOverlay = 6;
        public static final int SlidingUpPanelLayout_umanoFadeColor = 3;
        public static final int signature_enableSignature = 1;
        public static final int RecyclerView_reverseLayout = 2;
        public static final int SlidingUpPanelLayout_umanoScrollableView = 10;
        public static final int signature_penColor = 2;
        public static final int signature_penSize = 3;
        public static final int[] SlidingUpPanelLayout = new int[]{
                2130837512,
                2130837513,
                2130837514,
                2130837515,
                2130837516,
                2130837517,
                2130837518,
                2130837519,
                2130837520,
                2130837521,
                2130837522,
                2130837523
        };
        public static final int SlidingUpPanelLayout_umanoInitialState = 5;
        public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 9;
        public static final int signature_backgroundColor = 0;
        public static final int RecyclerView_android_orientation = 0;
        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 0;
        public static final int SlidingUpPanelLayout_umanoParallaxOffset = 8;
        public static final int[] signature = new int[]{
                2130837504,
                2130837505,
                2130837507,
                2130837508
        };
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 3;
        public static final int SlidingUpPanelLayout_umanoShadowHeight = 11;
        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int SlidingUpPanelLayout_umanoClipPanel = 1;
    }

    public static final class xml {
        private xml() {

        }

        public static final int searchable = 2131492865;
        public static final int provider_paths = 2131492864;
    }
}
